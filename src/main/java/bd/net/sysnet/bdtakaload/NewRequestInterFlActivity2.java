/*
 * Runs the second step of the international recharge flow, listing operators for the country
 * picked earlier. onCreate reads login values from "MyPref" preferences, and the service plus
 * country id and name from the intent, then builds the tabs and toolbar. When a network is present
 * it calls loadOptionList, which adds the country id to the user name and level, encrypts the map
 * into encryptedRequestBody, and posts an InterFlActivity2Request to "/intOptList". Operator taps
 * in the three-column grid go to OperatorItemClickListener, and the toolbar's navigation icon uses
 * OpenSecondActivityFromInterFl2ClickListener.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TabHost;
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

public class NewRequestInterFlActivity2 extends AppCompatActivity {

    private ActivityHelper appHelper;
    private Toolbar toolbar;

    private String brand;
    String userKey;

    private String userName;
    private int userId;
    private int userLevel;
    String deviceId;

    private String balance;
    String serviceName;
    int serviceId;

    /**
     * Set only from the intent extras; a missing extra leaves null, which is then sent as the
     * KEY_COUNTRY value.
     */
    String countryId;
    String countryName;

    private String baseUrl;

    private int lockState;

    private List leftList = new ArrayList();
    private List middleList = new ArrayList();
    private List rightList = new ArrayList();

    String encryptedRequestBody;

    private NetworkChecker connectivity;
    private Boolean connected = false;

    RecyclerView optionList;
    private GridLayoutManager layoutManager;
    InterFlOperatorAdapter optionAdapter;
    ArrayList optionItems;
    String[] operatorCountryIds;
    String[] operatorIds;
    String[] operatorNames;

    ProgressDialog loadingDialog;

    /**
     * Depends on loadingDialog and countryId, both set in onCreate before this is called.
     */
    private void loadOptionList() {

        String LOAD_INT_OPTION_LIST_URL_SUB_PATH = "/intOptList";

        Map<String, String> params = new HashMap<>();

        params.put("KEY_USERNAME", String.valueOf(userName));
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        // Unlike the user name, the country id is put without String.valueOf, so a null stays a
        // null map value.
        params.put("KEY_COUNTRY", countryId);

        try {

            // Encrypts the map's "{KEY=value, ...}" text, whose key order follows hashing rather
            // than the put order.
            encryptedRequestBody = AesCipher.toHex(new AesCipher().encrypt(params.toString()));

        } catch (Exception e) {
            // This screen uses long toasts, so the exception text stays visible longer than on the
            // country screen.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        loadingDialog.show();

        StringRequest loadOptionRequest = new InterFlActivity2Request(

                this,

                Request.Method.POST,

                baseUrl + LOAD_INT_OPTION_LIST_URL_SUB_PATH,

                new OperatorResponseListener(this),

                new OperatorErrorListener(this)

        );
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // A 120000 ms timeout with 0 retries and a multiplier of 1.0 gives a single try of up to
        // two minutes.
        loadOptionRequest.setRetryPolicy(new DefaultRetryPolicy(

                120000,

                0,

                1.0f

        ));

        requestQueue.add(loadOptionRequest);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_request_inter_fl_activity2);

        appHelper = new ActivityHelper(this);

        optionItems = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        //to get user existing token information from shared preference

        userId = pref.getInt("KEY_id", 0);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);

        brand = pref.getString("KEY_brand", null);
        balance = pref.getString("KEY_balance", null);
        baseUrl = pref.getString("KEY_url", null);

        lockState = pref.getInt("KEY_lock", 0);

        Intent activityThatCalled = getIntent();

        userKey = activityThatCalled.getStringExtra("KEY_userKey");
        serviceId = activityThatCalled.getIntExtra("KEY_serviceId", 0);
        serviceName = activityThatCalled.getStringExtra("KEY_serviceName");

        // These extras come from the country screen's tap; without them the operator list is
        // requested for a null country.
        countryId = activityThatCalled.getStringExtra("KEY_countryId");
        countryName = activityThatCalled.getStringExtra("KEY_countryName");

        TabHost host = (TabHost)findViewById(R.id.tabHost);
        // Tabs cannot be added to a TabHost found by id until setup() has run.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        //Tab 2
        TabHost.TabSpec reportsSpec = host.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        host.addTab(reportsSpec);

        // Initializing Toolbar and setting it as the actionbar

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);

        // getSupportActionBar() below is non-null only after this call.
        setSupportActionBar(toolbar);

        ImageView toolbarImageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // Only a stored 1 shows the secure icon; the default 0 and other values show no_security.
        if (lockState == 1) {

            toolbarImageView.setImageResource(R.drawable.secure);

        } else {

            toolbarImageView.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // navigation icon click listener

        toolbar.setNavigationOnClickListener(new OpenSecondActivityFromInterFl2ClickListener(this));

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);

        connectivity = new NetworkChecker(getApplicationContext());

        // Read once; when offline the user sees a long toast and the operator grid stays empty.
        connected = connectivity.isConnected();

        new HistoryReportMenu(this, userKey);

        new ServiceListController(this, userKey);

        // Three columns: five operators lay out as a row of three and a row of two.
        layoutManager = new GridLayoutManager(this, 3);

        optionList = (RecyclerView) findViewById(R.id.recycler_view_operator);

        optionList.setHasFixedSize(true);

        optionList.setLayoutManager(layoutManager);

        if (connected) {

            loadOptionList();

        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();

        }

        // Attached regardless of connectivity, so taps work on whatever items the adapter ends up
        // holding.
        optionList.addOnItemTouchListener(new RecyclerItemClickListener(this, new OperatorItemClickListener(this)));

    }
}
