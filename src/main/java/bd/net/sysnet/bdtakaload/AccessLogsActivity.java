/*
 * Shows a two-tab screen whose first tab lists access logs in a RecyclerView and whose second
 * hosts the reports menu. It uses session values from the "MyPref" preferences and a user key from
 * the launching intent. onCreate builds the UI, then posts an AccessLogsLoadRunnable onto the list
 * view. loadAccessLogs encrypts the user name and level into the encryptedData field and queues a
 * POST to serverUrl plus "/accessLogs", handing this activity to the request and to both
 * listeners. loadState and quietLoad decide whether the blocking progress dialog appears.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

public class AccessLogsActivity extends AppCompatActivity {

    /**
     * Created in onCreate, which runs on the main thread, so posted work runs on the main looper.
     */
    protected Handler handler;

    private String userName,brand,serverUrl;
    String deviceId;
    private int userType;
    private int securityLevel;
    String userKey;
    ArrayList accessLogs;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    private NetworkChecker networkChecker;
    Boolean networkAvailable = false;

    private RecyclerView logsRecyclerView;
    AccessLogAdapter logsAdapter;
    /**
     * 0 until onCreate sets it to 1; loadAccessLogs shows the progress dialog only while it is
     * below 2.
     */
    int loadState = 0;
    String encryptedData;
    private Boolean quietLoad = false;
    String[] dates,ips,logTexts,events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_logs);

        // The adapter built further down receives this same list object, so the list must exist
        // first.
        accessLogs = new ArrayList<>();
        handler = new Handler();
        loadState=1;

        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Access Logs");
        tabSpec1.setContent(R.id.tab1);
        tabSpec1.setIndicator("Access Logs");
        tabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Reports");
        tabSpec2.setContent(R.id.tab2);
        tabSpec2.setIndicator("Reports");
        tabHost.addTab(tabSpec2);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand",null);
        userName =sharedPreferences.getString("KEY_userName",null);
        userType =sharedPreferences.getInt("KEY_type",0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        // Missing keys give null for strings and 0 for ints; with a null serverUrl, string
        // concatenation makes the endpoint "null/accessLogs".
        serverUrl = sharedPreferences.getString("KEY_url",null);
        securityLevel = sharedPreferences.getInt("KEY_lock",0);

        Intent intent=getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secure = (ImageView)toolbar.findViewById(R.id.image_view_secure);
        // Only a stored lock value of exactly 1 shows the secure icon; the default 0 or any other
        // value shows no_security.
        if (securityLevel==1) secure.setImageResource(R.drawable.secure);
        else secure.setImageResource(R.drawable.no_security);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new OpenDashboardListener(this));

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so the back key cannot dismiss it while a load runs; it closes only from
        // code.
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        // Connectivity is sampled once here; nothing in this class refreshes it.
        networkAvailable = networkChecker.isConnected();

        new HistoryReportMenu(this,userKey);

        logsRecyclerView = (RecyclerView)findViewById(R.id.recycler_view_logs);
        logsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager rLayoutManager=new LinearLayoutManager(AccessLogsActivity.this,LinearLayoutManager.VERTICAL,false);
        logsRecyclerView.setLayoutManager(rLayoutManager);

        logsAdapter = new AccessLogAdapter(this,accessLogs,logsRecyclerView);
        logsRecyclerView.setAdapter(logsAdapter);
        // post defers the runnable until the main thread's queue reaches it, after onCreate has
        // returned.
        logsRecyclerView.post(new AccessLogsLoadRunnable(this));

    }

    /**
     * Returns as soon as the request is queued; Volley delivers the outcome later to the listeners
     * on the main thread.
     */
    final  void loadAccessLogs(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", userName);
        // The level is sent as text, so userType 2 becomes "2"; HashMap.toString gives braces with
        // key=value pairs in hash order, and that string is what gets encrypted.
        params.put("KEY_USERLEVEL", String.valueOf(userType));
        // encrypt the request parameters and hex-encode them
        try {
            AesCipher aesCipher = new AesCipher();
            encryptedData = AesCipher.toHex(aesCipher.encrypt(params.toString()));
        } catch (Exception e) {
            // On failure, encryptedData keeps its previous value (null on the first call), and the
            // request below is still queued.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Example: the first load after onCreate has loadState 1 and quietLoad false, so the
        // dialog shows; with loadState 2 or quietLoad true the request runs without it.
        if (loadState<2 && !quietLoad) {
            progressDialog.show();
        }

        StringRequest request = new AccessLogsRequest(AccessLogsActivity.this, Request.Method.POST, serverUrl+"/accessLogs", new AccessLogsResponseListener(AccessLogsActivity.this),new AccessLogsErrorListener(AccessLogsActivity.this));
        // A new Volley queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(AccessLogsActivity.this);
        // A 120000 ms timeout with 0 retries means one attempt of up to two minutes; the 1.0
        // backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);

    }

}
