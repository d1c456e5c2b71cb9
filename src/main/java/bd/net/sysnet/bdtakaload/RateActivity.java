/*
 * Runs a screen showing the user's stored rates, with a Reports tab. onCreate reads session
 * values, then reads every row of database.getRates() into seven parallel lists, one per column.
 * It copies those lists into same-length arrays where index i of every array describes the same
 * row. Only when rows exist and the device is online does it call loadBillTitles, which encrypts
 * the user id, name and level into encodedBillRequest and posts to baseUrl + "/billTitel". The
 * menu's sync action calls syncRates, which encrypts into encodedSyncRequest and posts to
 * "/rateSync"; both requests use the non-cancellable progress dialog.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateActivity extends AppCompatActivity {
    String userKey;
    private String userName;
    String deviceId;
    private String brand;
    private String baseUrl;
    int[] billPayIds;
    String[] billPayTitles;
    String encodedSyncRequest;

    private List pendingItems = new ArrayList();
    private List reportItems = new ArrayList();
    private List cachedItems = new ArrayList();

    /**
     * The seven lists are filled together in cursor order, so the same index in each list refers
     * to one rate row.
     */
    private List serviceIdList = new ArrayList();
    private List serviceTypeList = new ArrayList();
    private List prefixList = new ArrayList();
    private List rateList = new ArrayList();
    private List commissionList = new ArrayList();
    private List chargeList = new ArrayList();
    private List statusCodeList = new ArrayList();
    /**
     * These arrays are built from the lists above only when the cursor has rows; with no rows they
     * stay null.
     */
    Integer serviceIds[], serviceTypes[], statusCodes[];
    String prefixes[], rates[], commissions[], charges[], encodedBillRequest, serviceTitle, prefixText;
    private int userId, userType, lockState;

    TableRow headerRow, rateRow;
    TableLayout headerTable, rateTable;
    //PRE DATA
    ActivityHelper database;


    //CONNECTIVITY PARAMETER
    ProgressDialog progressDialog;
    NetworkChecker connectivity;
    Boolean isOnline = false;
    private Toolbar toolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        database = new ActivityHelper(this);

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("My Rates");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("My Rates");
        tabHost.addTab(spec1);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);

        // Missing keys yield 0 or null. A null baseUrl makes the request URLs start with the text
        // "null".
        SharedPreferences mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = mPrefs.getInt("KEY_id", 0);
        userName = mPrefs.getString("KEY_userName", null);
        userType = mPrefs.getInt("KEY_type", 0);
        deviceId = mPrefs.getString("KEY_deviceId", null);
        brand = mPrefs.getString("KEY_brand", null);
        baseUrl = mPrefs.getString("KEY_url", null);
        lockState = mPrefs.getInt("KEY_lock", 0);

        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        View child = toolbar.findViewById(R.id.image_view_secure);
        // A lock value of exactly 1 selects the secure icon; every other value selects
        // no_security.
        if (lockState == 1) {
            ((ImageView)child).setImageResource(R.drawable.secure);
        }else{
            ((ImageView)child).setImageResource(R.drawable.no_security);
        }

        // Enabling Home button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new RateNavigationListener(this));

        // The dialog must exist before loadBillTitles or syncRates call show() on it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectivity = new NetworkChecker(getApplicationContext());
        isOnline = connectivity.isConnected();

        // Both helpers are kept only in local variables; nothing else in this class refers to
        // them.
        HistoryReportMenu reportMenu = new HistoryReportMenu(this, userKey);
        ServiceListController serviceListController = new ServiceListController(this, userKey);
        // Columns are read by position: 0 service id, 1 type, 2 prefix, 3 rate, 4 commission, 5
        // charge, 6 status.
        Cursor ratesCursor = database.getRates();
        // With zero rows, a "Rate not available." toast is shown and no bill-title request is
        // made, even when online.
        if (ratesCursor.getCount()>0) {
            while (ratesCursor.moveToNext()) {
                int serviceId = ratesCursor.getInt(0);
                int type = ratesCursor.getInt(1);
                String prefix = ratesCursor.getString(2);
                String rate = ratesCursor.getString(3);
                String commission = ratesCursor.getString(4);
                String charge = ratesCursor.getString(5);
                int status = ratesCursor.getInt(6);

                serviceIdList.add(serviceId);
                serviceTypeList.add(type);
                prefixList.add(prefix);
                rateList.add(rate);
                commissionList.add(commission);
                chargeList.add(charge);
                statusCodeList.add(status);
            }

            // Passing an array of the exact list size makes toArray fill and return that same
            // typed array, so the cast matches its runtime type.
            serviceIds = (Integer[]) serviceIdList.toArray(new Integer[serviceIdList.size()]);
            serviceTypes = (Integer[]) serviceTypeList.toArray(new Integer[serviceTypeList.size()]);
            prefixes = (String[]) prefixList.toArray(new String[prefixList.size()]);
            rates = (String[]) rateList.toArray(new String[rateList.size()]);
            commissions = (String[]) commissionList.toArray(new String[commissionList.size()]);
            charges = (String[]) chargeList.toArray(new String[chargeList.size()]);
            statusCodes = (Integer[]) statusCodeList.toArray(new Integer[statusCodeList.size()]);


            // Bill titles are requested only when local rates exist and the device was online
            // during onCreate.
            if (isOnline) {
                loadBillTitles();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "Rate not available.", Toast.LENGTH_SHORT).show();

        }
        // The cursor is closed on both the empty and the filled path.
        ratesCursor.close();
    }

    /**
     * Sends user id, name and level as encrypted HashMap text. The payload is stored in
     * encodedBillRequest.
     */
    private void loadBillTitles() {
        Map params = new HashMap();
        // Unlike the profile and PIN requests, this payload also carries the numeric user id,
        // converted to text.
        params.put("KEY_USERID", String.valueOf(userId));
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userType));

        // encrypt the request parameters
        try {
            CryptoAdapter cryptoAdapter = new CryptoAdapter();
            String plainText = params.toString();
            encodedBillRequest = CryptoAdapter.encode(cryptoAdapter.encrypt(plainText));
        }catch (Exception e){
            // If encryption fails, a toast shows the exception and the request below is still
            // queued with the old encodedBillRequest.
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        StringRequest billTitleRequest = new RateDataRequest(this, Request.Method.POST, baseUrl+"/billTitel", new RateDataListener(this), new RateErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // One attempt with a 120000 ms timeout, no retries and a 1.0 backoff multiplier.
        billTitleRequest.setRetryPolicy(new DefaultRetryPolicy(120000,0,1.0f));
        requestQueue.add(billTitleRequest);
    }
    /**
     * KEY_RSNAME carries the same userName as KEY_USERNAME. The payload is stored in
     * encodedSyncRequest.
     */
    private void syncRates(){
        Map params = new HashMap();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userType));
        // KEY_RSNAME is sent with the same userName as KEY_USERNAME.
        params.put("KEY_RSNAME",  userName);
        try {
            CryptoAdapter cryptoAdapter = new CryptoAdapter();
            String plainText = params.toString();
            encodedSyncRequest = CryptoAdapter.encode(cryptoAdapter.encrypt(plainText));
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();
        // The new request gets this activity so it can read encodedSyncRequest, which is set just
        // above.
        StringRequest syncRequest = new RateSyncRequest(this, Request.Method.POST, baseUrl+ "/rateSync", new RateSyncListener(this), new RateSyncErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        syncRequest.setRetryPolicy(new DefaultRetryPolicy(120000,0,1.0f));
        requestQueue.add(syncRequest);
    }

    /**
     * Scans the whole array and keeps the last matching index, so {3, 7, 3} with "3" returns 2,
     * and no match or an empty array returns -1. checkId is parsed again on each pass, and text
     * that is not a number throws NumberFormatException.
     */
    public int indexOfRate(int [] ratesId, String checkId){
        int position = -1;
        for(int i = 0; i<ratesId.length; i++){
            if(ratesId[i] == Integer.parseInt(checkId))
                position = i;
        }
        return position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The rate menu supplies the action_sync item; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_rate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_sync starts a request; every item, including sync, is then passed to the
        // superclass and its result is returned.
        if (id == R.id.action_sync) {
            syncRates();
        }
        return super.onOptionsItemSelected(item);
    }
}
