/*
 * Operator picker for a pack service. It reads the session from "MyPref" and the service from the
 * intent, sets up the tabs and the toolbar, and lays out a three-column operator grid. If online,
 * it posts the encrypted user name, level and service id to /pkgOptList. PackOperatorResponse and
 * PackOperatorErrorListener receive this activity, and the operator arrays, operatorItems and
 * operatorAdapter are package fields this class never fills. Grid taps reach
 * PackOperatorClickListener through RecyclerItemClickListener.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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

public class NewRequestForPackActivity1 extends AppCompatActivity {

    private Toolbar toolbar;

    private String brand;
    String userKey;

    private String userName;
    private int userLevel;
    String deviceId;

    String serviceName;
    int serviceId;

    private String baseUrl;
    private int lockState;

    String requestData;

    private NetworkChecker connectivity;
    private Boolean connected = false;

    RecyclerView operatorListView;
    private GridLayoutManager layoutManager;
    PackOperatorAdapter operatorAdapter;
    /**
     * Set to an empty list at the start of onCreate, before any request is queued.
     */
    ArrayList operatorItems;
    String[] operatorValues;
    String[] operatorIds;
    String[] operatorNames;

    ProgressDialog progressDialog;

    /**
     * Called in this class only from onCreate, and only when connected.
     */
    private void loadOperatorList() {

        Map<String, String> params = new HashMap<>();

        // String.valueOf turns a missing user name into the text "null" rather than throwing.
        params.put("KEY_USERNAME", String.valueOf(userName));
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_SERVICE", String.valueOf(serviceId));

        try {
            // requestData is set before the request object, which is given this activity, is
            // created.
            requestData = AesCipher.toHex(new AesCipher().encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Shown before queuing; nothing in this class dismisses it.
        progressDialog.show();

        StringRequest operatorRequest = new PackOperatorRequest(
                this,
                Request.Method.POST,
                baseUrl + "/pkgOptList",
                new PackOperatorResponse(this),
                new PackOperatorErrorListener(this)
        );
        // A new queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // 120000 ms is two minutes; with zero retries a timed-out request is not resent, so the
        // 1.0 backoff multiplier has no effect.
        operatorRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));

        requestQueue.add(operatorRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_request_for_pack_activity1);

        operatorItems = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        brand = pref.getString("KEY_brand", null);
        baseUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);

        Intent activityThatCalled = getIntent();

        userKey = activityThatCalled.getStringExtra("KEY_userKey");
        serviceId = activityThatCalled.getIntExtra("KEY_serviceId", 0);
        serviceName = activityThatCalled.getStringExtra("KEY_serviceName");

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();

        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        TabHost.TabSpec reportsSpec = host.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        host.addTab(reportsSpec);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);

        setSupportActionBar(toolbar);

        ImageView toolbarImageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // Only 1 shows the secure icon; 0, the default when the key is unset, shows no_security.
        if (lockState == 1) {
            toolbarImageView.setImageResource(R.drawable.secure);
        } else {
            toolbarImageView.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new PackSecondClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectivity = new NetworkChecker(getApplicationContext());

        connected = connectivity.isConnected();

        // Neither object is kept, so whatever they do happens in their constructors.
        new HistoryReportMenu(this, userKey);

        new ServiceListController(this, userKey);

        // Three operators per row; setHasFixedSize then tells RecyclerView that changes to the
        // content won't alter its own size.
        layoutManager = new GridLayoutManager(this, 3);

        operatorListView = (RecyclerView) findViewById(R.id.recycler_view_operator_pack);

        operatorListView.setHasFixedSize(true);

        operatorListView.setLayoutManager(layoutManager);

        // Checked once; when offline no request is made and only a toast appears.
        if (connected) {
            loadOperatorList();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Taps are wired whether or not the list was requested.
        operatorListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new PackOperatorClickListener(this)));
    }
}
