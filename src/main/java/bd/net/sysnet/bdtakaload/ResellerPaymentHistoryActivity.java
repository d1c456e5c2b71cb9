/*
 * Lists a reseller's payment history in a RecyclerView with swipe-to-refresh and a floating filter
 * menu. onCreate reads session values from MyPref and the reseller id, name and payment type from
 * the intent. It sets up the adapter over historyItems and hands paging, retry and filter actions
 * to listener objects that receive this activity. loadPaymentHistory sends the reseller, offset
 * and payment type, encrypted, to /rsPayHistory. offset, loadCount and refreshing decide whether
 * the blocking progress dialog appears.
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
 * Implementing OnRefreshListener lets onCreate register the activity itself with swipeRefresh, so
 * a swipe calls onRefresh.
 */
public class ResellerPaymentHistoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private Toolbar toolbar;

    private String brand;

    String userKey;
    String resellerId;
    String resellerName;
    String deviceId;
    private String baseUrl;

    private int userLevel;

    String encodedRequest;

    ProgressDialog progressDialog;

    private NetworkChecker connectionChecker;

    private String userName = "";
    /**
     * Sent as OFFSET. It starts at 20 and onRefresh sets it back to 20.
     */
    int offset = 20;
    /**
     * Taken from the KEY_payment_type extra and sent as P_TYPE.
     */
    private String paymentType;
    Boolean isConnected = false;

    private String[] reportTitles = {"History", "SMS", "Prepaid", "BillPay", "Report"};

    private RecyclerView recyclerView;
    PaymentHistoryAdapter historyAdapter;
    /**
     * The same list object is handed to PaymentHistoryAdapter in onCreate, so the adapter and the
     * activity share it.
     */
    ArrayList historyItems;
    private SwipeRefreshLayout swipeRefresh;
    FloatingActionMenu fabMenu;
    private FloatingActionButton fabAll, fabRefund, fabReturned, fabTransfer;
    protected Handler handler;
    /**
     * onCreate raises this from 0 to 1 before any load. loadPaymentHistory shows the dialog only
     * while it is below 2.
     */
    int loadCount = 0;
    /**
     * Set true by onRefresh. Once true, loadPaymentHistory skips the progress dialog, leaving the
     * swipe indicator as the only feedback.
     */
    Boolean refreshing = false;

    String[] times;
    String[] notes;
    String[] types;
    String[] amounts;
    String[] balances;


    private int lockState;

    /**
     * Package-private, so the listener and runnable classes built with this activity can call it.
     * The plaintext is the map's toString form, encrypted with AesCipher and hex-encoded into
     * encodedRequest.
     */
    final void loadPaymentHistory(){
        Map<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME", userName);
        request.put("KEY_USERLEVEL", String.valueOf(userLevel));
        request.put("RSID", resellerId);
        request.put("RSUSERNAME", resellerName);
        request.put("OFFSET", String.valueOf(offset));
        // String.valueOf on a null String returns "null". If the intent had no payment type, the
        // literal text null is sent.
        request.put("P_TYPE", String.valueOf(paymentType));

        try {
            encodedRequest = AesCipher.toHex(new AesCipher().encrypt(request.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Worked case: on the first load, loadCount is 1 and refreshing is false, so the dialog
        // shows. After a swipe refresh, refreshing is true and it does not.
        if(loadCount<2 && (!refreshing)){
            progressDialog.show();
        }

        StringRequest jsonRequest = new ResellerPaymentHistoryRequest(this,
                Request.Method.POST, baseUrl + "/rsPayHistory",
                new PaymentHistoryListener(this),
                new PaymentHistoryErrorListener(this));
        // A fresh queue per call. The policy gives a 120000 ms timeout, 0 retries and a backoff
        // multiplier of 1.
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsonRequest.setRetryPolicy(policy);
        queue.add(jsonRequest);
    }

    /**
     * Builds the menu icon's toggle animation. The icon shrinks from full size to 20% in 50 ms on
     * both axes, then grows back from 20% to full size in 150 ms.
     */
    private void setupFabIconAnimation() {
        AnimatorSet openAnim = new AnimatorSet();
        ObjectAnimator collapseX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator collapseY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator expandX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator expandY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        collapseX.setDuration(50);
        collapseY.setDuration(50);

        expandX.setDuration(150);
        expandY.setDuration(150);

        // The listener is attached only to the X-axis grow animation; the Y-axis pair has none.
        expandX.addListener(new ResellerPaymentHistoryFilterAnimationListener(this));

        openAnim.play(collapseX).with(collapseY);
        // The grow pair starts after collapseX ends. The overshoot interpolator, with tension 2,
        // makes the icon swell past full size before settling.
        openAnim.play(expandX).with(expandY).after(collapseX);
        openAnim.setInterpolator(new OvershootInterpolator(2));

        fabMenu.setIconToggleAnimatorSet(openAnim);
    }

    @Override
    public void onRefresh() {
        offset = 20;
        refreshing = true;
        swipeRefresh.setRefreshing(true);

        if(isConnected){
            loadPaymentHistory();
        }
        else{
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Volley requests run asynchronously, so the indicator is cleared as soon as the request
        // is queued, before any response arrives.
        swipeRefresh.setRefreshing(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_payment_history);

        // The list must exist before the adapter is created, because the adapter is handed this
        // same reference.
        historyItems = new ArrayList<>();
        handler = new Handler();
        // Raises loadCount to 1, so the first load meets the below-2 condition for showing the
        // dialog.
        loadCount ++;

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        //Tab 1
        TabHost.TabSpec historySpec = host.newTabSpec("Payment History");
        historySpec.setContent(R.id.tab1);
        historySpec.setIndicator("Payment History");
        host.addTab(historySpec);
        //Tab 2
        TabHost.TabSpec reportsSpec = host.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        host.addTab(reportsSpec);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand",null);
        userName = sharedPreferences.getString("KEY_userName", null);
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        baseUrl = sharedPreferences.getString("KEY_url",null);
        lockState = sharedPreferences.getInt("KEY_lock",0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        resellerId = intent.getStringExtra("KEY_rsId");
        resellerName = intent.getStringExtra("KEY_rsName");
        paymentType = intent.getStringExtra("KEY_payment_type");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView secureIcon = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if(lockState == 1) {
            secureIcon.setImageResource(R.drawable.secure);
        }
        else{
            secureIcon.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ResellerPaymentHistoryOpenSecondListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isConnected = connectionChecker.isNetworkAvailable();

        new HistoryReportMenu(ResellerPaymentHistoryActivity.this, userKey);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_reseller_payment);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip full
        // relayouts when data changes.
        recyclerView.setHasFixedSize(true);

        // vertical, not reversed
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        historyAdapter = new PaymentHistoryAdapter(this, historyItems, recyclerView);
        recyclerView.setAdapter(historyAdapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_reseller_payment);
        swipeRefresh.setOnRefreshListener(this);

        // Posting to the view's queue runs the runnable on the UI thread after onCreate returns,
        // not during it.
        recyclerView.post(new ResellerPaymentHistoryRetryRunnable(this));

        historyAdapter.setLoadMoreListener(new ResellerPaymentHistoryLoadMoreListener(this));

        fabMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        fabMenu.setClosedOnTouchOutside(true);
        // Must run after fabMenu is assigned, because the animators target fabMenu's icon view.
        setupFabIconAnimation();
        fabAll = (FloatingActionButton) findViewById(R.id.fab_all);
        fabRefund = (FloatingActionButton) findViewById(R.id.fab_refund);
        fabReturned = (FloatingActionButton) findViewById(R.id.fab_returned);
        fabTransfer = (FloatingActionButton) findViewById(R.id.fab_transfer);

        // Each button gets its own listener instance, built with this activity.
        fabAll.setOnClickListener(new ResellerPaymentHistoryFilterZeroListener(this));
        fabRefund.setOnClickListener(new ResellerPaymentHistoryFilterOneListener(this));
        fabReturned.setOnClickListener(new ResellerPaymentHistoryFilterTwoListener(this));
        fabTransfer.setOnClickListener(new ResellerPaymentHistoryFilterThreeListener(this));

    }
}
