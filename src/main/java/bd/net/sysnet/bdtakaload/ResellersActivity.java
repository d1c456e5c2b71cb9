/*
 * Runs the reseller list screen. onCreate reads the login settings saved under "MyPref", builds
 * two tabs, the toolbar and the list, and hands this activity to each helper listener it creates.
 * loadResellers puts username, user level and pageLimit into a map, encrypts the map's text into
 * encryptedPayload, and posts it to baseUrl plus "/rsList" with its own response and error
 * handlers. Because the request and the handlers receive this activity, fields such as
 * encryptedPayload, deviceId, progressDialog and refreshLayout are package-private and open to
 * them. loadCount and forcedRefresh decide whether the blocking progress dialog is shown.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reseller list screen. The list grows in pages through the adapter's load-more listener, and onRefresh
 * reloads it from the first 20 rows. The refresh layout is given this activity as its listener.
 */
public class ResellersActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    ResellerAdapter adapter;

    private int userLevel;
    private int securityLock;

    private String baseUrl;
    private String brand;
    private String username = "";
    private String extraW = "";
    private String extraX = "";
    private String extraY = "";
    private String extraZ = "";
    private String extraA = "";
    /**
     * Static, so all instances of this activity share one value, and each onCreate overwrites it
     * from the KEY_userKey intent extra.
     */
    public static String userKey;
    String deviceId;
    /**
     * Row count sent as KEY_LIMIT. onRefresh resets it to 20 before reloading.
     */
    int pageLimit = 20;


    /**
     * onCreate creates this list before the adapter and passes the same object to it, so the
     * activity and the adapter share one list.
     */
    ArrayList items;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private ConnectionDetector networkChecker;
    ProgressDialog progressDialog;

    String encryptedPayload;

    /**
     * Set once in onCreate; onRefresh relies on this stored value and does not check the
     * connection again.
     */
    Boolean hasInternet = false;
    private String[] tabTitles = {"History", "SMS", "Prepaid", "BillPay", "Report"};
    private DatabaseHelper dbHelper;

    String[] stringListR;
    String[] stringListS;
    String[] stringListT;
    String[] stringListU;
    String[] stringListV;

    int[] counts;
    /**
     * onCreate sets this to 1. loadResellers shows the progress dialog only while it is below 2
     * and no swipe refresh has been started.
     */
    int loadCount = 0;
    /**
     * onRefresh sets this to true so later loads skip the progress dialog while the swipe
     * indicator shows progress.
     */
    Boolean forcedRefresh = false;
    protected Handler handler;
    private FloatingActionButton addButton;

    /**
     * Only queues the request on the UI thread; the result arrives later in
     * ResellersResponseHandler or ResellersErrorHandler. If encryption throws, the exception text
     * is shown in a toast and execution goes on, so the request is still queued with whatever
     * encryptedPayload held before.
     */
    final void loadResellers() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("KEY_USERNAME", username);
        paramsMap.put("KEY_USERLEVEL", String.valueOf(userLevel));
        paramsMap.put("KEY_LIMIT", String.valueOf(pageLimit));

        try {
            // Encrypts the text, then writes the result as hex.
            // Map.toString gives text like "{KEY_LIMIT=20, ...}", and a HashMap does not fix the
            // order of the keys.
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(paramsMap.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Example: on the first load after onCreate, loadCount is 1 and forcedRefresh is false, so
        // the dialog shows. After a swipe, forcedRefresh is true and it does not.
        if ((loadCount < 2) && !forcedRefresh){
            progressDialog.show();
        }

        ResellersRequest stringRequest = new ResellersRequest(this, Request.Method.POST, baseUrl + "/rsList",
                new ResellersResponseHandler(this),
                new ResellersErrorHandler(this)
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        // The arguments are a 120000 ms timeout, zero retries and a backoff multiplier of 1.0, so
        // a slow request fails once after two minutes instead of being sent again.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onRefresh() {
        pageLimit = 20;
        // Marks the load as started by the user, so loadResellers leaves the progress dialog
        // hidden.
        forcedRefresh = true;
        // The indicator is cleared when the response or error arrives, or at once when offline.
        refreshLayout.setRefreshing(true);
        if (hasInternet) {
            loadResellers();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: items is created before the adapter, and the preferences are read before
        // the toolbar title is set and before any request can be built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resellers);
        items = new ArrayList();

        dbHelper = new DatabaseHelper(this);
        handler = new Handler();

        loadCount = 1;

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec resellersSpec = tabHost.newTabSpec("Resellers");
        resellersSpec.setContent(R.id.tab1);
        resellersSpec.setIndicator("Resellers");
        tabHost.addTab(resellersSpec);

        TabHost.TabSpec reportsSpec = tabHost.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        tabHost.addTab(reportsSpec);

        // Missing keys give null strings and 0 ints. A null KEY_url would make the request address
        // start with the text "null".
        SharedPreferences sharedPref = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPref.getString("KEY_brand", null);
        username = sharedPref.getString("KEY_userName", null);
        deviceId = sharedPref.getString("KEY_deviceId", null);
        baseUrl = sharedPref.getString("KEY_url", null);
        userLevel = sharedPref.getInt("KEY_type", 0);
        securityLock = sharedPref.getInt("KEY_lock", 0);

        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView secureView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // A lock value of 1 shows the secure icon; any other value, including the default 0, shows
        // the no-security one.
        if (securityLock == 1) {
            secureView.setImageResource(R.drawable.secure);
        } else {
            secureView.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new OpenDashboardClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new ConnectionDetector(getApplicationContext());
        hasInternet = networkChecker.isConnected();

        // Created only for what its constructor does with this activity and the user key; the
        // reference is not kept.
        new HistoryReportMenu(this, userKey);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view__resellers);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResellerAdapter(this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_resellers);
        refreshLayout.setOnRefreshListener(this);

        // post defers the runnable until after onCreate returns, so on the UI thread every field
        // set above is ready by the time it runs.
        recyclerView.post(new RetryConnectionRunnable(this));
        adapter.setLoadMoreListener(new ResellersLoadMoreListener(this));

        addButton = (FloatingActionButton) findViewById(R.id.btn_add_reseller);
        addButton.setOnClickListener(new AddResellerClickListener(this));
    }
}
