/*
 * Shows the logged-in reseller's last-month report. onCreate reads the session values from the
 * MyPref shared preferences and the user key from the launching intent, then sets up two tabs, the
 * toolbar and the table header. If a connection is found, it calls fetchReport; otherwise it shows
 * a toast. fetchReport encrypts the user name and level into the hex string encodedRequest and
 * posts to serverUrl plus /lastMonth while a progress dialog is shown. The request and both
 * listeners are handed this activity, and they live in the same package, so they can reach its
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

public class ReportLastMonthActivity extends AppCompatActivity {

    /**
     * Not assigned anywhere in this class. Like the arrays, totals and views below, it is
     * package-private, so classes in this package that are given this activity can reach it.
     */
    String serviceName;
    int[] amounts, serviceIds, costs;
    int totalTransfer, totalReturn, currentBalance, totalCost, totalAmount,
            netTransfer;
    /**
     * Read once in onCreate from MyPref; a missing key leaves the value null.
     */
    private String brand, userName, serverUrl;
    String deviceId;
    /**
     * Both default to 0 when their keys are absent; only a lockState of exactly 1 counts as locked
     * for the toolbar icon.
     */
    private int userType, lockState;
    TextView currentBalanceView, totalView, totalReceiveView, totalReturnView,
            balanceView, totalCostView;
    private Toolbar toolbar;
    /**
     * Set once in onCreate and never checked again, so a connection that appears later does not
     * start a fetch.
     */
    private Boolean hasInternet = false;
    private NetworkChecker networkChecker;
    /**
     * Built in onCreate and shown by fetchReport. It is not cancelable, so the back key cannot
     * close it; it stays up until something calls dismiss.
     */
    ProgressDialog progressDialog;
    private TextView resellerNameView;
    /**
     * Null until buildTableHeader runs. onCreate calls that before fetchReport, so the header
     * exists before any asynchronous response can arrive.
     */
    TableLayout totalReportTable;
    ActivityHelper session;
    String userKey;
    /**
     * Set by fetchReport before the request object is built. If encryption throws, it keeps its
     * earlier value, which is null on the first call.
     */
    String encodedRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_last_month);

        // Session
        session = new ActivityHelper(ReportLastMonthActivity.this);

        // ********* Tab Start******************
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() has to come before addTab when the TabHost is found by id instead of being
        // hosted by a TabActivity; without it addTab fails.
        tabHost.setup();

        // first tabs
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Last Month Report");
        // The tab content is an existing view in the layout, so switching tabs only shows and
        // hides tab1 and tab2.
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Last Month Report");
        tabHost.addTab(spec1);

        // Second tabs
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);
        // ********** Tab End*****************

        // Shared Preferences... Creation
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Missing keys give null for strings and 0 for ints. With no KEY_url, the request URL
        // becomes the literal text "null/lastMonth" through string concatenation.
        brand = pref.getString("KEY_brand", null);
        userName = pref.getString("KEY_userName", null);
        userType = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        serverUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);
        // ***** Shared Preferences ... End ******

        Intent intent = getIntent();
        // Null if the intent carries no KEY_userKey extra; it is only passed on to
        // HistoryReportMenu.
        userKey = intent.getStringExtra("KEY_userKey");


        // Setting Data
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // The toolbar must be installed as the action bar before getSupportActionBar() is called
        // below, or that call returns null.
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = (ImageView) toolbar
                .findViewById(R.id.image_view_secure);
        // Any other value, including the default 0, shows the no_security icon.
        if (lockState == 1) {
            imageViewSecure.setImageResource(R.drawable.secure);
        } else {
            imageViewSecure.setImageResource(R.drawable.no_security);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // The home/up icon's click is delegated to this listener, which is given the activity.
        toolbar.setNavigationOnClickListener(new OpenSecondFromMonthlyListener(
                this));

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
         // The result of this single check decides below whether fetchReport runs.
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
        // The level goes as decimal text, so userType 2 becomes "2".
        postData.put("KEY_USERLEVEL", String.valueOf(userType));
        // Encrypt request data....
        try {
            AesCipher aes = new AesCipher();
            // HashMap.toString gives text such as {KEY_USERNAME=u1, KEY_USERLEVEL=2}, and that
            // text is what gets encrypted. Entry order follows HashMap iteration, not insertion
            // order.
            byte[] encPayload = aes.encrypt(postData.toString());
            // Hex turns the ciphertext bytes into plain text. If encrypt or toHex throws, the
            // catch shows the exception as a toast and execution goes on: the dialog is still
            // shown and the request is still sent.
            encodedRequest = AesCipher.toHex(encPayload);
        } catch (Exception e1) {
            // Show error message in case of encryption process fails.
            Toast.makeText(getApplicationContext(), e1.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        // Show progress bar...
        progressDialog.show();
        // Total Report Request (POST)...
        StringRequest request = new ReportRequest(this, Request.Method.POST, serverUrl
                + "/lastMonth", new MonthlyReportResponseListener(
                this), new ReportErrorListener(this));

        // A new Volley queue is created on each call. The response or error listener is called
        // back on the main thread and is given this activity.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Set time out 120 seconds
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                0, 1.0f));
        // The policy above allows a 120000 ms timeout with 0 retries, so there is a single
        // attempt; the backoff of 1.0 only matters between retries. The policy is set before add
        // so that it applies.
        requestQueue.add(request);
    }

    /**
     * Builds a bold header row with the columns Service Name, Amount and Cost, appends it to
     * table_total_report, and stores that table in totalReportTable. Each call appends another
     * header row; onCreate calls it once.
     */
    public void buildTableHeader() {

        totalReportTable = (TableLayout) findViewById(R.id.table_total_report);
        // The whole table gets odd_row_color as its background.
        totalReportTable.setBackgroundColor(getResources().getColor(
                R.color.odd_row_color));

        TableRow row = new TableRow(this);
        // These params are replaced by the TableLayout.LayoutParams given to addView at the end,
        // because addView with params sets them on the child.
        row.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView rowName = new TextView(this);
        rowName.setText("Service Name");
        // The size is in sp, so it scales with the user's font size setting.
        rowName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowName.setTypeface(null, Typeface.BOLD);
        rowName.setPadding(10, 5, 10, 5);
        row.addView(rowName);

        TextView rowAmount = new TextView(this);
        rowAmount.setText("Amount");
        rowAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowAmount.setTypeface(null, Typeface.BOLD);
        // Right-aligned so that amounts line up on their last digit.
        rowAmount.setGravity(Gravity.RIGHT);
        rowAmount.setPadding(10, 5, 10, 5);
        row.addView(rowAmount);

        TextView rowCost = new TextView(this);
        rowCost.setText("Cost");
        rowCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowCost.setTypeface(null, Typeface.BOLD);
        // The left padding of 20 instead of 10 keeps Cost apart from the right-aligned Amount
        // column.
        rowCost.setPadding(20, 5, 10, 5);
        row.addView(rowCost);

        totalReportTable.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }
    // ************* Report Preparation end here *****************
}
