/*
 * Shows the logged-in reseller's report for the last 30 days. onCreate loads session values from
 * MyPref and the user key from the intent, builds the two tabs, the toolbar and the table header,
 * and then either calls fetchReport or, with no connection, shows a toast. fetchReport encrypts
 * the user name and type into the hex string encodedRequest and posts to serverUrl plus /last30day
 * while a progress dialog is shown. The request and its two listeners are in this package and are
 * handed this activity, so they can reach its package-private fields.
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

public class ReportThirtyDayActivity extends AppCompatActivity {

    /**
     * encodedRequest is set only by fetchReport, before the request is created; it stays null if
     * the first encryption throws. serviceName is never assigned in this class.
     */
    String encodedRequest, serviceName;
    /**
     * Never assigned here. Like the totals and views, these are package-private and reachable from
     * classes in this package that hold this activity.
     */
    int[] amounts, serviceIds, costs;
    int totalTransfer, totalReturn, currentBalance, totalCost, totalAmount,
            netTransfer;
    /**
     * Read once in onCreate; each one is null when its MyPref key is missing.
     */
    private String brand, userName, serverUrl;
    String deviceId;
    /**
     * Both default to 0 if absent; only a lockState of exactly 1 selects the secure icon.
     */
    private int userType, lockState;
    TextView currentBalanceView, totalView, totalReceiveView, totalReturnView,
            balanceView, totalCostView;
    private Toolbar toolbar;
    /**
     * Checked only once in onCreate, so a later connection does not trigger a fetch.
     */
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;
    /**
     * Not cancelable: once fetchReport shows it, the back key cannot close it, and it stays until
     * something calls dismiss.
     */
    ProgressDialog progressDialog;
    private TextView resellerNameView;
    /**
     * Null until buildTableHeader runs. That happens in onCreate before fetchReport, so the header
     * precedes any asynchronous response.
     */
    TableLayout totalReportTable;
    ActivityHelper session;
    String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // Session
        session = new ActivityHelper(ReportThirtyDayActivity.this);

        // ********* Tab Start******************
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() is required before addTab for a TabHost found by id; without it addTab fails.
        tabHost.setup();

        // first tabs
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Last 30 Days Report");
        // Tab content refers to an existing layout view, so switching tabs only toggles
        // visibility.
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Last 30 Days Report");
        tabHost.addTab(spec1);

        // Second tabs
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);
        // ********** Tab End*****************

        // Shared Preferences... Creation
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Absent keys give null or 0. With no KEY_url, the request URL becomes "null/last30day".
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName", null);
        userType = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        serverUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);
        // ***** Shared Preferences ... End ******

        Intent intent = getIntent();
        // Null when the intent has no KEY_userKey extra; it is only handed to HistoryReportMenu.
        userKey = intent.getStringExtra("KEY_userKey");

        // Setting Data
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // Installing the toolbar first is what makes getSupportActionBar() non-null below.
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = (ImageView) toolbar
                .findViewById(R.id.image_view_secure);
        // Any lockState other than 1, including the default 0, shows no_security.
        if (lockState == 1) {
            imageViewSecure.setImageResource(R.drawable.secure);
        } else {
            imageViewSecure.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // The home/up icon's click is delegated to this listener, which receives the activity.
        toolbar.setNavigationOnClickListener(new OpenSecondActivityClickListener2(this));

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
         // This single result decides below whether fetchReport runs.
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
	 * Method For Total Report
	 */
    // Fetch Total Report
    private void fetchReport() {
        // Building request...
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("KEY_USERNAME", userName);
        // The type goes as decimal text, so 2 becomes "2".
        postData.put("KEY_USERLEVEL", String.valueOf(userType));
        // Encrypt request data....
        try {
            AesCipher aes = new AesCipher();
            // The encrypted text is HashMap.toString output such as {KEY_USERNAME=u1,
            // KEY_USERLEVEL=2}, with entries in HashMap iteration order.
            byte[] encPayload = aes.encrypt(postData.toString());
            // Hex makes the ciphertext sendable as text. On any exception, the catch only toasts
            // the error, and the dialog and request below still go ahead.
            encodedRequest = AesCipher.toHex(encPayload);
        } catch (Exception e1) {
            // Show error message in case of encryption process fails.
            Toast.makeText(getApplicationContext(), e1.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        // Show progress bar...
        progressDialog.show();
        // Total Report Request (POST)...
        StringRequest request = new ReportThirtyDayRequest(this, Request.Method.POST,
                serverUrl + "/last30day", new ReportThirtyDayResponseListener(this),
                new ReportThirtyDayErrorListener(this));

        // A new Volley queue is made per call. The response or error listener runs on the main
        // thread with this activity.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Set time out 120 seconds
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                0, 1.0f));
        // With the retry policy above there is exactly one attempt: a 120000 ms timeout and 0
        // retries, so the 1.0 backoff is never used.
        requestQueue.add(request);
    }

    /**
     * Appends one bold header row (Service Name, Amount, Cost) to table_total_report and stores
     * the table in totalReportTable. Each call adds another header row; onCreate calls it once.
     */
    public void buildTableHeader() {

        totalReportTable = (TableLayout) findViewById(R.id.table_total_report);
        // odd_row_color becomes the background of the whole table.
        totalReportTable.setBackgroundColor(getResources().getColor(
                R.color.odd_row_color));

        TableRow row = new TableRow(this);
        // Overridden by the TableLayout.LayoutParams given to addView at the end, because addView
        // with params sets them on the row.
        row.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView rowName = new TextView(this);
        rowName.setText("Service Name");
        // The size is in sp, so it scales with the user's font setting.
        rowName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowName.setTypeface(null, Typeface.BOLD);
        rowName.setPadding(10, 5, 10, 5);
        row.addView(rowName);

        TextView rowAmount = new TextView(this);
        rowAmount.setText("Amount");
        rowAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowAmount.setTypeface(null, Typeface.BOLD);
        // Right alignment lines up the amount digits.
        rowAmount.setGravity(Gravity.RIGHT);
        rowAmount.setPadding(10, 5, 10, 5);
        row.addView(rowAmount);

        TextView rowCost = new TextView(this);
        rowCost.setText("Cost");
        rowCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowCost.setTypeface(null, Typeface.BOLD);
        // The left padding of 20 keeps Cost from crowding the right-aligned Amount column.
        rowCost.setPadding(20, 5, 10, 5);
        row.addView(rowCost);

        totalReportTable.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }
    // ************* Report Preparation end here *****************
}
