/*
 * Shows a reseller's last-three-month report screen. onCreate reads session values from the
 * "MyPref" preferences and the user key from the launching intent, then sets up two tabs and the
 * toolbar, adds a bold header row to the report table and, if a connection is found, posts one
 * request to the "/last3Month" endpoint. requestLast3MonthReport encrypts the user name and level
 * into encryptedParams, shows a non-cancelable progress dialog and queues the request through
 * Volley. The response and error listeners are each given this activity, and the summary TextViews
 * and int totals are package-private fields that classes of this package holding the activity can
 * reach.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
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

public class ReportThreeMonthActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Filled from preferences in onCreate; url is the base that endpoint paths such as
     * "/last3Month" are appended to.
     */
    private String brand, userName, url;
    String deviceId, serviceName;
    String userKey, encryptedParams;

    /**
     * Defaults to 0 when "KEY_type" is missing from the preferences.
     */
    private int userLevel;
    /**
     * Only the value 1 counts as locked; any other value, including the default 0, shows the
     * no_security icon.
     */
    private int lockStatus;

    private NetworkChecker internetChecker;
    /**
     * Sampled once in onCreate and not refreshed afterwards.
     */
    private Boolean isOnline = false;


    ActivityHelper database;
    ProgressDialog progressDialog;
    TableLayout tableTotalReport;

    private TextView rsNameView;
    TextView totalCostView, cBalanceView, totalView, totalReceiveView,
        totalReturnView, balanceView;

    int totalTransfer, totalReturn,currentBalance, totalCost, totalAmount, netTransfer;

    int serviceIds[];
    int amounts[];
    int costs[];


    /**
     * Needs userName, userLevel, url and progressDialog, which onCreate sets before calling it.
     * Each call builds a new parameter map, encrypts it and queues a single POST on a newly
     * created RequestQueue.
     */
    private void requestLast3MonthReport() {
        // Creating Map String Params.
        Map<String, String> params = new HashMap<>();
        //Normal Report
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));

        try {

            // HashMap.toString gives the {KEY=value, KEY=value} form rather than JSON, and its key
            // order is not fixed. That text is encrypted and hex-encoded into encryptedParams.
            String json = params.toString();
            encryptedParams = AesCipher.toHex(new AesCipher().encrypt(json));
        }catch (Exception e)  {
            // Any encryption failure only shows a toast. The method then goes on to show the
            // dialog and queue the request.
            Toast.makeText(getApplicationContext(), e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        // Shown before the request is queued. onCreate made it non-cancelable, so a back press
        // does not close it.
        progressDialog.show();
        // Creating String Request

        StringRequest stringRequest = new ReportThreeMonthRequest(this, Request.Method.POST,
                url+"/last3Month", new ReportThreeMonthResponseListener(this),
                new ReportThreeMonthErrorListener(this));


        // Creating RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Sets a 120000 ms timeout and 0 retries, so a request that times out after two minutes is
        // not sent again. The 1.0 backoff multiplier has no effect when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up the report table, colours its background and appends one header row of three bold
     * 13sp cells. Each call appends another row, so calling it twice gives two header rows.
     */
    public void addTableHeader() {
        tableTotalReport = (TableLayout) findViewById(R.id.table_total_report);
        tableTotalReport.setBackgroundColor(getResources().getColor(R.color.odd_row_color));

        // (1) create a tablerow
        TableRow rowHeader = new TableRow(this);
        rowHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // (2) add service name view
        TextView serviceNameView = new TextView(this);
        serviceNameView.setText("Service Name");
        serviceNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        serviceNameView.setTypeface(null, Typeface.BOLD);
        serviceNameView.setPadding(10, 5, 10, 5);
        rowHeader.addView(serviceNameView);

        // (3) add amount view
        TextView amountView = new TextView(this);
        amountView.setText("Amount");
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        amountView.setTypeface(null, Typeface.BOLD);
        // Right alignment lines the Amount heading up with a numeric column.
        amountView.setGravity(Gravity.RIGHT);
        amountView.setPadding(10, 5, 10, 5);
        rowHeader.addView(amountView);

        // (4) add cost view
        TextView costView = new TextView(this);
        costView.setText("Cost");
        costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        costView.setTypeface(null, Typeface.BOLD);
        // The left padding of 20, against 10 in the other cells, keeps the Cost text apart from
        // the right-aligned Amount column.
        costView.setPadding(20, 5, 10, 5);
        rowHeader.addView(costView);

        // MATCH_PARENT on both sides. These params are the ones the row keeps once added.
        tableTotalReport.addView(rowHeader, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The order matters: the progress dialog and the session fields must exist before
     * requestLast3MonthReport runs. The header is added before the request, so it stays the
     * table's first row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_three_month);

        database = new ActivityHelper(this);

        //Add Tabs
        TabHost tabs = (TabHost) findViewById(R.id.tabHost);
        // setup() is required before addTab when the TabHost is found by id rather than hosted by
        // a TabActivity.
        tabs.setup();

        // The tag and the indicator use the same text; the view with id tab1 becomes the first
        // tab's content.
        TabHost.TabSpec spec = tabs.newTabSpec("Last 3 Month Report");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Last 3 Month Report");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabs.addTab(spec);


        // Session Manager
        SharedPreferences sp=getSharedPreferences("MyPref", MODE_PRIVATE);// 0 - for private mod
        // Get value of Session Data
        brand = sp.getString("KEY_brand", null);
        userName = sp.getString("KEY_userName", null);
        userLevel = sp.getInt("KEY_type", 0);
        deviceId = sp.getString("KEY_deviceId", null);
        // If "KEY_url" is absent, url is null and the concatenation gives the string
        // "null/last3Month".
        url = sp.getString("KEY_url", null);
        lockStatus = sp.getInt("KEY_lock", 0);

        // This is null when the launching intent has no "KEY_userKey" extra. It is only handed to
        // HistoryReportMenu.
        userKey = getIntent().getStringExtra("KEY_userKey");

        // Setting ToolBar to Action Bar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        // Assigning Views
        ImageView imageViewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        if(lockStatus == 1) {
            imageViewSecure.setImageResource(R.drawable.secure);
        }else{
            imageViewSecure.setImageResource(R.drawable.no_security);
        }

        // Show menu icon
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        //If Navigation Key Pressed
        toolbar.setNavigationOnClickListener(new ReportThreeMonthNavigateListener(this));

        // Assigning TextViews
        rsNameView = (TextView) findViewById(R.id.tv_rsName);
        totalCostView = (TextView) findViewById(R.id.tv_totalCost);
        cBalanceView = (TextView) findViewById(R.id.tv_cBalance);
        totalView = (TextView) findViewById(R.id.tv_total);
        totalReceiveView = (TextView) findViewById(R.id.tv_totalReceive);
        totalReturnView = (TextView) findViewById(R.id.tv_totalReturn);
        balanceView = (TextView) findViewById(R.id.tv_balance);

        // Setting Data to Views
        rsNameView.setText("Reseller: "+userName+"("+userLevel+")");

        // Setting ProgressBar
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        //Check Internet Connection
        internetChecker = new NetworkChecker(getApplicationContext());
        //get the Boolean (true/false)
        isOnline = internetChecker.isConnected();

        // Adding History and Report Menu
        final HistoryReportMenu reportMenu = new HistoryReportMenu(this, userKey);

        //Add Header
        addTableHeader();

        // When offline, only a toast appears and the table holds just the header row.
        if(isOnline) {
            requestLast3MonthReport();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
