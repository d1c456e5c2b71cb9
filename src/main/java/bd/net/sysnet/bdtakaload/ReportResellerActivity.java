/*
 * Shows the report for one reseller named by the launching intent, while the logged-in user's name
 * from MyPref stays the requester. onCreate loads the preferences and the intent extras, builds
 * the tabs, toolbar and table header, and calls fetchReport only if a connection is found.
 * fetchReport encrypts the user name, a level one below the stored type and the reseller's name
 * into encodedRequest, then posts to serverUrl plus /totalReport with a progress dialog shown. The
 * request and listeners are in this package and receive this activity, so they can reach its
 * package-private fields.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ReportResellerActivity extends AppCompatActivity {

    /**
     * Only encodedRequest is assigned in this class, by fetchReport before the request is built.
     * If encryption throws, it keeps its earlier value, which is null on the first call.
     */
    String encodedRequest, serviceName;
    /**
     * Never assigned here. Like the totals and views, these are package-private, so classes in
     * this package holding this activity can reach them.
     */
    int[] amounts, costs, serviceIds;
    int totalTransfer, totalReturn, currentBalance, totalCost, totalAmount,
            netTransfer;
    /**
     * subUserName comes from the intent; the others come from MyPref, and each is null when its
     * key is missing.
     */
    private String brand, userName, serverUrl, subUserName;
    String deviceId;
    /**
     * userLevel is derived in onCreate as userType - 1. A lockState of exactly 1 is the only value
     * that shows the secure icon.
     */
    private int userType, lockState, userLevel;
    TextView currentBalanceView, totalView, totalReceiveView, totalReturnView,
            balanceView, totalCostView, balanceSummaryView;
    /**
     * Looked up in onCreate along with balanceSummaryView; no method in this class reads or
     * changes either one afterwards.
     */
    LinearLayout balanceLayout;
    private Toolbar toolbar;
    /**
     * Set once in onCreate; a connection that appears later does not start a fetch.
     */
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;
    /**
     * Not cancelable, so the back key cannot close it once fetchReport shows it; it stays up until
     * something calls dismiss.
     */
    ProgressDialog progressDialog;
    private TextView resellerNameView;
    /**
     * Null until buildTableHeader runs. onCreate calls that before fetchReport, so the header is
     * in place before any response arrives.
     */
    TableLayout totalReportTable;
    ActivityHelper session;
    String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_reseller);

        // Session
        session = new ActivityHelper(ReportResellerActivity.this);

        // ********* Tab Start******************
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() is needed before addTab when the TabHost is found by id; without it addTab
        // fails.
        tabHost.setup();

        // first tabs
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Reseller Report");
        // The content is an existing layout view, so switching tabs only toggles the visibility of
        // tab1 and tab2.
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Reseller Report");
        tabHost.addTab(spec1);

        // Second tabs
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);
        // ********** Tab End*****************

        // Shared Preferences... Creation
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Missing keys give null strings and 0 ints. With no KEY_url, the URL becomes
        // "null/totalReport".
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName", null);
        userType = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        serverUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);

        // ***** Shared Preferences ... End ******

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // The reseller whose report is requested. It is null if the launching intent lacks
        // KEY_subUserName.
        subUserName = intent.getStringExtra("KEY_subUserName");

        // Setting Data
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // setSupportActionBar must come before the getSupportActionBar() calls below, or they
        // would get null.
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = (ImageView) toolbar
                .findViewById(R.id.image_view_secure);
        // Any lockState other than 1, including the default 0, shows the no_security icon.
        if (lockState == 1) {
            imageViewSecure.setImageResource(R.drawable.secure);
        } else {
            imageViewSecure.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // The home/up icon's click goes to this listener, which is given the activity.
        toolbar.setNavigationOnClickListener(new OpenSecondFromResellerListener(this));

        // ****************Data Declaration********************//
        resellerNameView = (TextView) findViewById(R.id.tv_rsName);
        totalCostView = (TextView) findViewById(R.id.tv_totalCost);
        currentBalanceView = (TextView) findViewById(R.id.tv_cBalance);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalReceiveView = (TextView) findViewById(R.id.tv_totalReceive);
        totalReturnView = (TextView) findViewById(R.id.tv_totalReturn);
        balanceView = (TextView) findViewById(R.id.tv_balance);

        balanceSummaryView = (TextView) findViewById(R.id.tv_balance_summery);
        balanceLayout = (LinearLayout) findViewById(R.id.balance_layout);

        // Set Label
        userLevel = userType - 1; // User level..

        // Set Data
        resellerNameView.setText("Reseller: " + subUserName + "(" + userLevel
                + ")");

        // ******************* Progress Dialog Setup **********************
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        // ******************* NetworkChecker Setup
        // **********************
        networkChecker = new NetworkChecker(getApplicationContext());
         // This single check decides below whether fetchReport runs at all.
         hasInternet = networkChecker.isConnected();
        // After to check the internet connection, data will be fetched and
        // shows the result if positive, otherwise show an error message.

        // Report History Menu
        new HistoryReportMenu(this, userKey);

        // set the table header name
        buildTableHeader();

        // ********** IF Internet Connection Available then Fetch Data
        // ***************
        if (hasInternet) {
            fetchReport();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Fetch Total Report
    private void fetchReport() {
        // Building request...
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("KEY_USERNAME", userName);
        // Sends the derived userLevel, so a userType of 3 goes out as "2".
        postData.put("KEY_USERLEVEL", String.valueOf(userLevel));
        // KEY_USERNAME stays the logged-in user while RS_USERNAME names the reseller. A null
        // subUserName shows up as RS_USERNAME=null in the map text.
        postData.put("RS_USERNAME", subUserName);

        // Encrypt request data....
        try {
            AesCipher aes = new AesCipher();
            // The map's toString text, for example {KEY_USERNAME=u1, KEY_USERLEVEL=2,
            // RS_USERNAME=r7} in HashMap iteration order, is what gets encrypted.
            byte[] encPayload = aes.encrypt(postData.toString());
            // The ciphertext becomes a hex string. If any step throws, the catch only shows a
            // toast, and the dialog and request below still go ahead.
            encodedRequest = AesCipher.toHex(encPayload);
        } catch (Exception e1) {
            // Show error message in case of encryption process fails.
            Toast.makeText(getApplicationContext(), e1.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        // Show progress bar...
        progressDialog.show();
        // Total Report Request (POST)...
        com.android.volley.toolbox.StringRequest request = new ReportRequest2(this,
                Request.Method.POST, serverUrl + "/totalReport",
                new ReportResponseListener(this),
                new ReportErrorListener2(this));

        // A fresh Volley queue is made on each call. The response listener or ReportErrorListener2
        // is called back on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Set time out 120 seconds
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                0, 1.0f));
        // The retry policy set just above gives one attempt with a 120000 ms timeout, because the
        // retry count is 0; the 1.0 backoff would only apply between retries.
        requestQueue.add(request);
    }

    /*
     * Method For Total Report / Only for Reseller
	 */
    // ************* Report Preparation end here *****************

    public void buildTableHeader() {

        totalReportTable = (TableLayout) findViewById(R.id.table_total_report);
        // The table's background becomes odd_row_color.
        totalReportTable.setBackgroundColor(getResources().getColor(
                R.color.odd_row_color));

        TableRow row = new TableRow(this);
        // Replaced by the TableLayout.LayoutParams passed to addView below, because addView with
        // params sets them on the child.
        row.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView rowName = new TextView(this);
        rowName.setText("Service Name");
        // The size is in sp, so it follows the user's font scale.
        rowName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowName.setTypeface(null, Typeface.BOLD);
        rowName.setPadding(10, 5, 10, 5);
        row.addView(rowName);

        TextView rowAmount = new TextView(this);
        rowAmount.setText("Amount");
        rowAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowAmount.setTypeface(null, Typeface.BOLD);
        // Right-aligned so that the amount digits line up.
        rowAmount.setGravity(Gravity.RIGHT);
        rowAmount.setPadding(10, 5, 10, 5);
        row.addView(rowAmount);

        TextView rowCost = new TextView(this);
        rowCost.setText("Cost");
        rowCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowCost.setTypeface(null, Typeface.BOLD);
        // The wider left padding separates Cost from the right-aligned Amount column.
        rowCost.setPadding(20, 5, 10, 5);
        row.addView(rowCost);

        totalReportTable.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }

}
