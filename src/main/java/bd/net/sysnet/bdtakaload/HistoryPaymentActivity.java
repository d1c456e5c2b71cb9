/*
 * Lists payment history in pages. onCreate reads the stored session settings and the intent,
 * builds the tabs, list, swipe refresh and filter menu, then calls bindListeners(), which wires
 * this screen's handlers, including a posted first load. loadHistory() encrypts the query map into
 * data and queues the POST that historyRequest() builds, whose response and error listeners get
 * this activity. offset, loadCount and refreshing are shared with those listeners and decide which
 * page is asked for and whether the blocking progress dialog appears. HistoryReceiveActivity
 * reuses all of this and overrides only historyName(), bindListeners() and historyRequest().
 */
package bd.net.sysnet.bdtakaload;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Payments the signed-in account made to its resellers, filtered by the payment type of the
 * intent (0 all, 1 payment, 2 return, 3 refund) and paged 20 rows at a time.
 */
public class HistoryPaymentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    Toolbar toolbar;
    private String brand;
    private int lockState;
    String url;
    private int userLevel;
    private String userName;
    private String paymentType;
    String userKey, deviceId, data;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    Boolean connected = false;
    /**
     * Sent as OFFSET; onRefresh() resets it to 20, the first page.
     */
    int offset = 20;
    /**
     * Set to 1 in onCreate; loadHistory() shows the progress dialog only while it is below 2.
     */
    int loadCount = 0;
    /**
     * True during a swipe refresh, which hides the progress dialog because the swipe spinner is
     * already showing.
     */
    Boolean refreshing = false;
    protected Handler handler;
    ArrayList items;
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    PaymentHistoryAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    FloatingActionMenu filterMenu;
    String[] counterparts, amounts, actuals, times, notes, types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_payment);
        // items must exist before the adapter is built, since the adapter is given this same list.
        items = new ArrayList<>();
        handler = new Handler();
        loadCount = 1;

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        // historyName() is an overridable method, so a subclass's version already applies here:
        // HistoryReceiveActivity gets a "Receive History" tab.
        TabHost.TabSpec spec = host.newTabSpec(historyName());
        spec.setContent(R.id.tab1);
        spec.setIndicator(historyName());
        host.addTab(spec);
        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        // All session values come from "MyPref" with null or 0 defaults; url must already be
        // saved, because request paths are appended to it.
        SharedPreferences appDetails = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = appDetails.getString("KEY_brand", null);
        userName = appDetails.getString("KEY_userName", null);
        userLevel = appDetails.getInt("KEY_type", 0);
        deviceId = appDetails.getString("KEY_deviceId", null);
        url = appDetails.getString("KEY_url", null);
        lockState = appDetails.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // paymentType stays a String; loadHistory() sends it through String.valueOf, so a missing
        // extra goes out as the text "null".
        paymentType = intent.getStringExtra("KEY_payment_type");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView img = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Lock state 1 shows the secure icon; any other value, including the default 0, shows
        // no_security.
        if (lockState == 1) {
            img.setImageResource(R.drawable.secure);
        } else {
            img.setImageResource(R.drawable.no_security);
        }

        // getSupportActionBar() is non-null here because setSupportActionBar ran above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The user cannot dismiss the dialog, so only code can close it once a request ends.
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        // Checked once at start; onRefresh() checks again.
        connected = connectionChecker.isConnected();

        new HistoryReportMenu(this, userKey);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history_payment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new PaymentHistoryAdapter(this, items, recyclerView);
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_history_payment);
        swipeRefresh.setOnRefreshListener(this);

        filterMenu = (FloatingActionMenu) findViewById(R.id.menu_history_payment);
        // Touching outside the open filter menu closes it.
        filterMenu.setClosedOnTouchOutside(true);
        // Called last, after toolbar, recyclerView, adapter and filterMenu exist, because both
        // versions of bindListeners use them.
        bindListeners();
    }

    String historyName() {
        return "Payment History";
    }

    /**
     * This screen's own listeners: home, first load, load more, the type filters and the menu icon.
     */
    void bindListeners() {
        toolbar.setNavigationOnClickListener(new HistoryPaymentSecondClickListener(this));
        // Posting waits until the list has been laid out before the first request runs.
        recyclerView.post(new HistoryPaymentRetryRunnable(this));
        adapter.setLoadMoreListener(new HistoryPaymentLoadMoreCallback(this));
        setupMenuIconAnimation(new HistoryPaymentMenuAnimatorListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_all)).setOnClickListener(new HistoryPaymentTypeZeroClickListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_transfer)).setOnClickListener(new HistoryPaymentTypeOneClickListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_return)).setOnClickListener(new HistoryPaymentTypeTwoClickListener(this));
        ((FloatingActionButton) findViewById(R.id.fab_history_payment_refund)).setOnClickListener(new HistoryPaymentTypeThreeClickListener(this));
    }

    /**
     * Swaps the menu icon by shrinking it to 20% in 50 ms and then growing it back over 150 ms;
     * iconListener is attached to the growing X animation, so it is told when that phase starts
     * and ends.
     */
    final void setupMenuIconAnimation(android.animation.Animator.AnimatorListener iconListener) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(filterMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(filterMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(filterMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(filterMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        scaleInX.addListener(iconListener);
        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the grow pair only once the 50 ms shrink has finished.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The interpolator applies to all four animators; an overshoot of tension 2 carries the
        // grow phase briefly past full size before it settles.
        set.setInterpolator(new OvershootInterpolator(2));
        filterMenu.setIconToggleAnimatorSet(set);
    }

    /**
     * Requests the page of payments ending at offset, of the chosen payment type.
     */
    final void loadHistory() {
        Map<String, String> postData = new HashMap<>();
        postData.put("KEY_USERNAME", userName);
        postData.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postData.put("OFFSET", String.valueOf(offset));
        postData.put("P_TYPE", String.valueOf(paymentType));

        try {
            // The map's toString() text, such as {OFFSET=20, ...} in HashMap order, is
            // AES-encrypted and hex-encoded into data.
            data = AesCipher.toHex(new AesCipher().encrypt(postData.toString()));
        } catch (Exception e) {
            // On failure a toast shows and the request below is still sent, carrying whatever data
            // held before.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Only the first load shows the blocking dialog: loadCount starts at 1, and swipe
        // refreshes have their own spinner.
        if (loadCount < 2 && !refreshing) {
            progressDialog.show();
        }
        // historyRequest() picks the endpoint, so HistoryReceiveActivity reaches /receiveHistory
        // through this same method.
        StringRequest jsonRequest = historyRequest();
        // One queue is created on the first load and reused for every later page.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // A 120000 ms timeout with 0 retries, so each request is tried once and the 1.0 backoff
        // multiplier never comes into play.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        requestQueue.add(jsonRequest);
    }

    StringRequest historyRequest() {
        return new HistoryPaymentRequest(this, Request.Method.POST, url + "/paymentHistory",
                new HistoryPaymentResponseListener(this), new HistoryPaymentErrorListener(this));
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from the first page at offset 20, and refreshing keeps the
        // progress dialog hidden.
        offset = 20;
        refreshing = true;
        swipeRefresh.setRefreshing(true);
        connected = connectionChecker.isConnected();
        if (connected) {
            loadHistory();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            // When offline, the spinner is stopped here, since no response listener will run to
            // stop it.
            swipeRefresh.setRefreshing(false);
        }
    }
}
