/*
 * Lists the user's complaints in a RecyclerView with a reports tab and a button that opens a
 * new-complaint screen. onCreate reads session values from "MyPref" and stores the intent's user
 * key in a static field. It then sets up the toolbar and list, gives the adapter a
 * ComplainLoadMoreCallback, and posts a ConnectionCheckRunnable onto the list. loadComplains
 * encrypts the user name, level and current offset into encryptedData and queues a POST to
 * serverUrl plus "/complainList". loadState, quietLoad and offset are package-visible, so the
 * helper objects given this activity can reach them.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplainActivity extends AppCompatActivity {

    protected Handler handler;

    private int userId;
    /**
     * Static, so every instance shares it; each onCreate overwrites it with its own intent's key,
     * and the value stays set after the activity closes.
     */
    public static  String userKey;
    private String userName,brand,serverUrl;
    String deviceId;
    private int userType;
    private int securityLevel;
    ArrayList complains;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker networkChecker;
    Boolean networkAvailable = false;

    private RecyclerView complainRecycler;
    ComplainAdapter complainAdapter;
    int loadState = 0;
    String encryptedData;

    /**
     * Starts at 20 and is sent as OFFSET on each load; nothing in this class changes it.
     */
    int offset = 20;
    /**
     * When true, loadComplains runs without the progress dialog.
     */
    Boolean quietLoad = false;
    private FloatingActionButton addComplainButton;
    String[] complainIds,subjects,messages,senders;
    int[] statuses;
    String[] showDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        handler = new Handler();
        complains = new ArrayList<>();
        // Set to 1 so the first load shows the progress dialog.
        loadState = 1;

        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Complain");
        tabSpec1.setContent(R.id.tab1);
        tabSpec1.setIndicator("Complain");
        tabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Reports");
        tabSpec2.setContent(R.id.tab2);
        tabSpec2.setIndicator("Reports");
        tabHost.addTab(tabSpec2);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Missing keys read as 0 for ints and null for strings.
        userId = sharedPreferences.getInt("KEY_id",0);
        userName =sharedPreferences.getString("KEY_userName",null);
        userType =sharedPreferences.getInt("KEY_type",0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        brand = sharedPreferences.getString("KEY_brand",null);
        serverUrl = sharedPreferences.getString("KEY_url",null);
        securityLevel = sharedPreferences.getInt("KEY_lock",0);

        Intent intent=getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secure = (ImageView)toolbar.findViewById(R.id.image_view_secure);
        // Only a lock value of exactly 1 shows the secure icon; any other value shows no_security.
        if (securityLevel==1) secure.setImageResource(R.drawable.secure);
        else secure.setImageResource(R.drawable.no_security);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        // The home arrow is handled by ComplainToSecondClickListener.
        toolbar.setNavigationOnClickListener(new ComplainToSecondClickListener(this));

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so the back key cannot close it during a load.
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        networkAvailable = networkChecker.isConnected();



        new HistoryReportMenu(this,userKey);

        complainRecycler = (RecyclerView)findViewById(R.id.recycler_view_complain);
        complainRecycler.setHasFixedSize(true);
        complainRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter gets the same complains list and the recycler it is attached to.
        complainAdapter = new ComplainAdapter(this,complains,complainRecycler);
        complainRecycler.setAdapter(complainAdapter);
        // Assigned as a plain field after setAdapter, so the adapter can reach this callback only
        // after this line has run.
        complainAdapter.loadMoreListener = new ComplainLoadMoreCallback(this);
        // Deferred until the main thread's queue reaches it, after onCreate finishes.
        complainRecycler.post(new ConnectionCheckRunnable(this));

        addComplainButton = (FloatingActionButton) findViewById(R.id.btn_add_complain);
        // The floating button opens the new-complaint screen through OpenNewComplainClickListener.
        addComplainButton.setOnClickListener(new OpenNewComplainClickListener(this));

    }

    /**
     * Returns once the request is queued; the response or error arrives later on the main thread
     * through the listeners given this activity.
     */
    final void loadComplains(){

        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userType));
        // With the initial offset, the payload carries OFFSET=20; the value is sent as text.
        params.put("OFFSET", String.valueOf(offset));
        // encrypt the request parameters and hex-encode them
        try {
            AesCipher aesCipher = new AesCipher();
            // On failure the toast shows and encryptedData keeps its previous value, null on the
            // first call.
            encryptedData = AesCipher.toHex(aesCipher.encrypt(params.toString()));
        } catch (Exception e) {
            // On failure, encryptedData keeps its previous value (null on the first call), and the
            // request is still queued.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Example: loadState 1 with quietLoad false shows the dialog; loadState 2 or quietLoad
        // true skips it.
        if (loadState<2 && !quietLoad) {
            progressDialog.show();
        }



        StringRequest request = new ComplainListRequest(ComplainActivity.this, Request.Method.POST, serverUrl+"/complainList", new ComplainListResponseListener(ComplainActivity.this),new ComplainListErrorListener(ComplainActivity.this));
        RequestQueue queue = Volley.newRequestQueue(ComplainActivity.this);
        // A 120000 ms timeout with 0 retries gives one attempt of up to two minutes, on a new
        // queue per call.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);

    }

}
