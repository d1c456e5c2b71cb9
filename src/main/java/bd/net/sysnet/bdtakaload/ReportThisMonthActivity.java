/*
 * Shows the logged-in reseller's report for the current month. onCreate reads the MyPref session
 * values and the intent's user key, builds the tabs, toolbar and table header, and only with a
 * connection calls fetchReport; without one it shows a toast. fetchReport encrypts the user name
 * and type into the hex string encodedRequest and posts to serverUrl plus /thisMonth behind a
 * non-cancelable progress dialog. The request and both listeners are in this package and are given
 * this activity, so they can reach its package-private fields.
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
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ReportThisMonthActivity extends AppCompatActivity {

    /**
     * encodedRequest is written only by fetchReport, before the request is built, and stays null
     * if the first encryption throws. serviceName is never assigned here.
     */
    String encodedRequest, serviceName;
    /**
     * Not assigned in this class. Like the totals and views, these are package-private, so classes
     * in this package holding this activity can reach them.
     */
    int[] amounts, serviceIds, costs;
    int totalTransfer, totalReturn, currentBalance, totalCost, totalAmount,
            netTransfer;
    /**
     * Each is read once from MyPref in onCreate and is null when its key is missing.
     */
    private String brand, userName, serverUrl;
    String deviceId;
    /**
     * Both default to 0; only a lockState of exactly 1 shows the secure icon.
     */
    private int userType, lockState;
    TextView currentBalanceView, totalView, totalReceiveView, totalReturnView,
            balanceView, totalCostView;
    private Toolbar toolbar;
    /**
     * Evaluated once in onCreate; a connection gained later starts no fetch.
     */
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;
    /**
     * The back key cannot close it, so after fetchReport shows it, it stays up until something
     * calls dismiss.
     */
    ProgressDialog progressDialog;
    private TextView resellerNameView;
    /**
     * Null until buildTableHeader runs, which onCreate does before fetchReport.
     */
    TableLayout totalReportTable;
    ActivityHelper session;
    String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_this_month);

        // Session
        session = new ActivityHelper(ReportThisMonthActivity.this);

        // ********* Tab Start******************
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // Needed before addTab for a TabHost looked up by id; without it addTab fails.
        tabHost.setup();

        // first tabs
        TabHost.TabSpec spec1 = tabHost.newTabSpec("This Month Report");
        // The content is an existing layout view, so changing tabs only shows or hides tab1 and
        // tab2.
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("This Month Report");
        tabHost.addTab(spec1);

        // Second tabs
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);
        // ********** Tab End*****************

        // Shared Preferences... Creation
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Missing keys yield null or 0. A missing KEY_url makes the URL "null/thisMonth".
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName", null);
        userType = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        serverUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);
        // ***** Shared Preferences ... End ******

        Intent intent = getIntent();
        // Null if the intent lacks KEY_userKey; it is passed on only to HistoryReportMenu.
        userKey = intent.getStringExtra("KEY_userKey");

        // Setting Data
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // Must precede the getSupportActionBar() calls below, which would otherwise return null.
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = (ImageView) toolbar
                .findViewById(R.id.image_view_secure);
        // Any other lockState, including the default 0, shows no_security.
        if (lockState == 1) {
            imageViewSecure.setImageResource(R.drawable.secure);
        } else {
            imageViewSecure.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // The navigation icon's click is handled by this listener, which is given the activity.
        toolbar.setNavigationOnClickListener(new ReportThirtyDayNavigateListener(this));

        // ****************Data Declaration********************//
        resellerNameView = (TextView) findViewById(R.id.tv_rsName);
        totalCostView = (TextView) findViewById(R.id.tv_totalCost);
        currentBalanceView = (TextView) findViewById(R.id.tv_cBalance);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalReceiveView = (TextView) findViewById(R.id.tv_totalReceive);
        totalReturnView = (TextView) findViewById(R.id.tv_totalReturn);
        balanceView = (TextView) findViewById(R.id.tv_balance);

        // Set Data
        resellerNameView.setText("Reseller: " + userName + "(" + userType + ")");

        // ******************* Progress Dialog Setup **********************
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        // ******************* NetworkChecker Setup
        // **********************
        networkChecker = new NetworkChecker(getApplicationContext());
         // This one check is what the fetch-or-toast branch below depends on.
         hasInternet = networkChecker.isConnected();
        // After to check the internet connection, data will be fetched and
        // shows the result if positive, otherwise show an error message.

        // Report History Menu
        new HistoryReportMenu(this,userKey);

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

    // *************** Report Preparation Start Here *****************
	/*
	 * Method For Report
	 */
    // Fetch Total Report
    private void fetchReport() {
        // Building request...
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("KEY_USERNAME", userName);
        // Sent as decimal text, so userType 2 becomes "2".
        postData.put("KEY_USERLEVEL", String.valueOf(userType));
        // Encrypt request data....
        try {
            AesCipher aes = new AesCipher();
            // The map is encrypted as its toString text, for example {KEY_USERNAME=u1,
            // KEY_USERLEVEL=2}, with entries in HashMap iteration order.
            byte[] encPayload = aes.encrypt(postData.toString());
            // Hex encoding makes the ciphertext plain text. If any step throws, the catch only
            // toasts the error, and the dialog and request still follow.
            encodedRequest = AesCipher.toHex(encPayload);
        } catch (Exception e1) {
            // Show error message in case of encryption process fails.
            Toast.makeText(getApplicationContext(), e1.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        // Show progress bar...
        progressDialog.show();
        // Total Report Request (POST)...
        StringRequest request = new ReportThisMonthRequest(this, Request.Method.POST,
                serverUrl + "/thisMonth", new ReportThisMonthResponseListener(this),
                new ReportThisMonthErrorListener(this));

        // A fresh Volley queue is created on each call. Its callback reaches the listener on the
        // main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Set time out 120 seconds
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                0, 1.0f));
        // The retry policy above gives one attempt with a 120000 ms timeout; 0 retries means the
        // 1.0 backoff is never applied.
        requestQueue.add(request);
    }

    /**
     * Adds a bold three-column header row (Service Name, Amount, Cost) to table_total_report and
     * keeps the table in totalReportTable. Calling it again would append another header row; only
     * onCreate calls it.
     */
    public void buildTableHeader() {

        totalReportTable = (TableLayout) findViewById(R.id.table_total_report);
        // The full table background is set to odd_row_color.
        totalReportTable.setBackgroundColor(getResources().getColor(
                R.color.odd_row_color));

        TableRow row = new TableRow(this);
        // Replaced when addView below is given TableLayout.LayoutParams, because that call sets
        // the params on the row.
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
        // Right-aligned so that the amount figures line up.
        rowAmount.setGravity(Gravity.RIGHT);
        rowAmount.setPadding(10, 5, 10, 5);
        row.addView(rowAmount);

        TextView rowCost = new TextView(this);
        rowCost.setText("Cost");
        rowCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowCost.setTypeface(null, Typeface.BOLD);
        // The wider left padding separates the Cost column from the right-aligned amounts.
        rowCost.setPadding(20, 5, 10, 5);
        row.addView(rowCost);

        totalReportTable.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }
    // ************* Report Preparation end here *****************
}
