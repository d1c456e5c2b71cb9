/*
 * Paged list of the user's bill-payment history with pull-to-refresh, plus a Reports tab. onCreate
 * loads identity and server settings from MyPref, then builds the toolbar and a RecyclerView whose
 * BillHistoryAdapter wraps the items list. It defers the first load through a runnable posted to
 * the RecyclerView. loadHistory encrypts the user, level, row limit and service code 4 into
 * encryptedData and posts to url plus /history on a reused queue; the swipe refresh and the
 * adapter's load-more listener are both given this activity. The fields limit, loadCount and
 * refreshing are shared state that decide how many rows are requested and whether the blocking
 * dialog appears.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

public class HistoryBillActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private String brand;
    private int lockState;
    private String url;
    ProgressDialog progressDialog;
    private ActivityHelper helper;
    SwipeRefreshLayout swipeRefresh;
    /**
     * encryptedData is overwritten by every loadHistory call just before the request is built.
     */
    String userKey, encryptedData;
    String[] billReceivers, billAccountTitles, billAmounts, billAccountAreas, billTitles, billRefIds, billCosts, billRefNumbers, billBalances, billIps, billLastUpdates, billTimes;
    int[] billStatuses;
    /**
     * Row count sent as KEY_LIMIT; onRefresh resets it to 20.
     */
    int limit = 20;
    private int userLevel;
    private String userName;
    String deviceId;
    NetworkChecker connectionChecker;
    Boolean connected = false;
    protected Handler handler;
    /**
     * Created once in onCreate and passed to the adapter, so it must exist before the adapter is
     * built.
     */
    ArrayList items;
    RequestQueue requestQueue;
    private RecyclerView recyclerView;
    BillHistoryAdapter adapter;
    /**
     * Set to 1 in onCreate; loadHistory shows the blocking dialog only while it is below 2.
     */
    int loadCount = 0;
    /**
     * While true, loadHistory skips the blocking dialog because the swipe spinner already shows
     * progress.
     */
    Boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bill);
        helper = new ActivityHelper(this);
        handler = new Handler();
        items = new ArrayList<Object>();
        // Set before the first load is posted, so the initial request shows the progress dialog.
        loadCount = 1;
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup() is required before addTab for a TabHost looked up by id.
        host.setup();
        TabHost.TabSpec spec = host.newTabSpec("BillPay History");
        spec.setContent(R.id.tab1);
        spec.setIndicator("BillPay History");
        host.addTab(spec);
        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        //Get Application preferences
        SharedPreferences appDetails = getSharedPreferences("MyPref", MODE_PRIVATE);

        //from preferences
        brand       = appDetails.getString("KEY_brand", null);
        userName    = appDetails.getString("KEY_userName", null);
        userLevel   = appDetails.getInt("KEY_type", 0);
        deviceId    = appDetails.getString("KEY_deviceId", null);
        // A missing KEY_url leaves url null, which concatenation later turns into the address
        // null/history.
        url         = appDetails.getString("KEY_url", null);
        lockState   = appDetails.getInt("KEY_lock", 0);

        //Getting Intent
        Intent intent = getIntent();

        //get userKey from intent
        userKey         = intent.getStringExtra("KEY_userKey");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView img = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only a lock value of exactly 1 shows the secure icon; the default 0 and any other value
        // show the no-security icon.
        if(lockState == 1){
            img.setImageResource(R.drawable.secure);
        } else {
            img.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new HistoryBillHomeClickListener(this));

        //Loading dialog Initiating
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        //Checking Internet Connection
        connectionChecker = new NetworkChecker(getApplicationContext());

        //Checking if Internet is Connected
        connected = connectionChecker.isConnected();

        //Report menu
        new HistoryReportMenu(this, userKey);

        // RecyclerView initiating
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bill_history);
        // Tells RecyclerView that item changes never alter its own size, so it can skip relaying
        // out itself.
        recyclerView.setHasFixedSize(true);

        //Creating Linear Layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Creating the Adapter
        adapter = new BillHistoryAdapter(this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        // Swipe refresh
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_bill_history);
        // The first load is then posted to the RecyclerView's message queue, so it runs after
        // onCreate returns and the views are attached.
        swipeRefresh.setOnRefreshListener(this);

        // Loading Data
        recyclerView.post(new HistoryBillLoadRunnable(this));

        // Load more listener
        adapter.setOnLoadMoreListener(new HistoryBillLoadMoreListener(this));
    }

    /***
     * Requesting the bill history
     */
    final void loadHistory() {
        //Creating POST data
        Map<String, String> postData = new HashMap<>();
        // HashMap.toString gives an unspecified order, for example {KEY_LIMIT=20, KEY_SERVICE=4,
        // ...}; KEY_SERVICE is fixed at 4 here.
        postData.put("KEY_USERNAME", userName);
        postData.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postData.put("KEY_LIMIT", String.valueOf(limit));
        postData.put("KEY_SERVICE", "4");

        try {
            AesCipher cipher = new AesCipher();
            String originalString = postData.toString();
            byte afterEncoded[] = cipher.encrypt(originalString);
            encryptedData = AesCipher.toHex(afterEncoded);
        } catch (Exception e) {
            // On failure the exception text is toasted and the request is still built with
            // whatever encryptedData already held.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Example: on the first load loadCount is 1 and refreshing is false, so the dialog shows;
        // during a swipe refresh refreshing is true, so it is skipped.
        if(loadCount < 2 && !refreshing) {
            progressDialog.show();
        }
        HistoryBillRequest jsonRequest = new HistoryBillRequest(
                this,
                Request.Method.POST,
                url + "/history",
                new HistoryBillResponseListener(this),
                new HistoryBillErrorListener(this)
        );
        //Creating a Request Queue
        if (requestQueue == null) {
            // Created on the first load and reused for every later page or refresh.
            requestQueue = Volley.newRequestQueue(this);
        }

        //Setting the retry policy and adding the request to the queue
        jsonRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        120000,
                        0,
                        1.0F
                )
        );
        // A 120000 ms timeout with 0 retries means a single failed attempt goes to
        // HistoryBillErrorListener.
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh Initiating
        limit = 20;
        // limit was reset to 20 just above, so a refresh asks for 20 rows whatever value limit
        // held before.
        refreshing = true;
        swipeRefresh.setRefreshing(true);
        // Reuses the checker made in onCreate, so onCreate must have run first; connectivity is
        // read again on every pull.
        connected = connectionChecker.isConnected();
        if(connected) {
            loadHistory();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            // When offline no request is made, so the spinner is stopped here directly.
            swipeRefresh.setRefreshing(false);
        }
    }
}
