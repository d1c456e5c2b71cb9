/*
 * Runs the first step of the international recharge flow, a screen listing countries. onCreate
 * takes login values from "MyPref" preferences and the service from the intent, builds a service
 * tab and a Reports tab and the toolbar, and when a network is present calls loadCountryList. That
 * method AES-encrypts the user name and level into encryptedRequestBody and posts a CountryRequest
 * to "/intCountryList" with the country response and error listeners. Taps on the three-column
 * grid are handled by CountryItemClickListener.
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

public class NewRequestInterFlActivity1 extends AppCompatActivity {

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

    private String baseUrl;

    private int lockState;

    private List leftList = new ArrayList();
    private List middleList = new ArrayList();
    private List rightList = new ArrayList();

    String encryptedRequestBody;

    private NetworkChecker connectivity;
    private Boolean connected = false;

    RecyclerView countryList;
    private GridLayoutManager layoutManager;
    InterFlCountryAdapter countryAdapter;
    ArrayList countryItems;
    String[] countryIds;
    String[] countryNames;

    ProgressDialog loadingDialog;

    /**
     * Needs loadingDialog built first; onCreate creates it before calling this.
     */
    private void loadCountryList() {

        String LOAD_INT_COUNTRY_LIST_URL_SUB_PATH = "/intCountryList";

        Map<String, String> params = new HashMap<>();

        // A null user name is sent as the text "null" because of String.valueOf.
        params.put("KEY_USERNAME", String.valueOf(userName));
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));

        try {

            // The map's string form, "{KEY=value, ...}" in hash order, is what gets encrypted; on
            // an exception only a toast appears and the field keeps its earlier value.
            encryptedRequestBody = AesCipher.toHex(new AesCipher().encrypt(params.toString()));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        loadingDialog.show();

        StringRequest loadCountryRequest = new CountryRequest(

                this,

                Request.Method.POST,

                baseUrl + LOAD_INT_COUNTRY_LIST_URL_SUB_PATH,

                new CountryResponseListener(this),

                new CountryErrorListener(this)

        );
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // One attempt with a 120-second timeout and no retries; each call also starts a new Volley
        // queue.
        loadCountryRequest.setRetryPolicy(new DefaultRetryPolicy(

                120000,

                0,

                1.0f

        ));

        requestQueue.add(loadCountryRequest);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_request_inter_fl1);

        appHelper = new ActivityHelper(this);

        countryItems = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        //to get user existing token information from shared preference

        userId = pref.getInt("KEY_id", 0);
        // Absent preferences give 0 or null, so a missing base URL yields a "null/intCountryList"
        // URL.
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

        TabHost host = (TabHost)findViewById(R.id.tabHost);
        // setup() is required before adding tabs to a TabHost looked up by id.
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

        // Must come before getSupportActionBar(), which returns null until a toolbar is set.
        setSupportActionBar(toolbar);

        ImageView toolbarImageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // Only 1 picks the secure icon; the default 0 and every other value pick no_security.
        if (lockState == 1) {

            toolbarImageView.setImageResource(R.drawable.secure);

        } else {

            toolbarImageView.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // navigation icon click listener

        toolbar.setNavigationOnClickListener(new OpenSecondActivityClickListener(this));

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);

        connectivity = new NetworkChecker(getApplicationContext());

        // Checked once; offline means a toast and an empty grid, with no later reload in this
        // class.
        connected = connectivity.isConnected();

        new HistoryReportMenu(this, userKey);

        new ServiceListController(this, userKey);

        // Three columns, so ten countries take four rows: 3, 3, 3 and 1.
        layoutManager = new GridLayoutManager(this, 3);

        countryList = (RecyclerView) findViewById(R.id.recycler_view_country);

        countryList.setHasFixedSize(true);

        countryList.setLayoutManager(layoutManager);

        if (connected) {

            loadCountryList();

        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();

        }

        // Registered whatever the connection state, so it acts on any items the adapter later
        // holds.
        countryList.addOnItemTouchListener(new RecyclerItemClickListener(this, new CountryItemClickListener(this)));

    }
}
