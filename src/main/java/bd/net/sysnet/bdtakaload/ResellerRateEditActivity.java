/*
 * Shows and edits one reseller's rates. onCreate reads the session from MyPref and the reseller
 * from the intent, names the first tab after the reseller, and posts /rsTariff if a network was
 * found. updateRate posts the single rate held in rateId, rate, commission, charge and enabled to
 * /rsRateUpd. The toolbar's sync item posts /rateSync. Each request is an AES-encrypted,
 * hex-encoded dump of a string map, handled by listener objects that receive this activity.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

public class ResellerRateEditActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private String brand;

    String userKey;
    String resellerId;
    String resellerName;
    String deviceId;
    /**
     * The stored KEY_userName value. It is sent as KEY_USERNAME in every request.
     */
    private String userName = "";
    private int userLevel;
    private String baseUrl;
    String encodedTariffRequest;

    ProgressDialog progressDialog;

    private NetworkChecker connectionChecker;

    /**
     * Taken once in onCreate and checked only before loadRates; updateRate and syncRates do not
     * read it.
     */
    private Boolean isConnected = false;
    private String[] menuLabels = {"History", "SMS", "Prepaid", "BillPay", "Report"};

    TableLayout rateTable;
    TableLayout rowTable;
    TableRow headerRow;
    TableRow rateRow;

    String[] tariffIds;
    String[] titles;
    String[] prefixes;

    String[] rateValues;
    String[] commissionValues;
    String[] chargeValues;

    int[] serviceIds;
    int[] serviceTypes;
    int[] enableStatuses;

    TextInputLayout rateLayout;
    TextInputLayout commissionLayout;
    TextInputLayout chargeLayout;

    EditText rateInput;
    EditText commissionInput;
    EditText chargeInput;

    CheckBox enableCheckBox;

    String encodedRequest;
    /**
     * The one rate being edited, which updateRate reads. enabled is sent as its decimal text, for
     * example 1 becomes "1".
     */
    String rateId;
    String rate;
    String commission;
    String charge;
    int enabled;

    AlertDialog alertDialog;

    private int lockState;

    /**
     * Focuses the view and forces the keyboard visible only if the focus request succeeded, so the
     * failing field is ready for input.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The encrypted hex is stored in encodedTariffRequest here, while updateRate and syncRates
     * store theirs in encodedRequest.
     */
    private void loadRates(){
        // The plaintext is the HashMap's toString output, so key order follows HashMap and not
        // insertion order.
        Map<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME", userName);
        request.put("KEY_USERLEVEL", String.valueOf(userLevel));
        request.put("RSID", resellerId);
        request.put("RSUSERNAME", resellerName);

        try {
            encodedTariffRequest = AesCipher.toHex(new AesCipher().encrypt(request.toString()));
        } catch (Exception e) {
            // On an encryption failure only a toast appears; the dialog is still shown and the
            // request is still queued.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        StringRequest jsonRequest = new RateTariffRequest(this, Request.Method.POST, baseUrl + "/rsTariff",
                new RateTariffResponseListener(this),
                new RateTariffErrorListener(this));
        // New queue per call. The policy gives a 120000 ms timeout, 0 retries and a backoff
        // multiplier of 1.
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsonRequest.setRetryPolicy(policy);
        queue.add(jsonRequest);
    }

    /**
     * Package-private, so other classes in this package can call it. It does no validation and no
     * connectivity check itself, so the rate fields must already hold the values to send.
     */
    final void updateRate(){
        Map<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME", userName);
        request.put("KEY_USERLEVEL", String.valueOf(userLevel));
        request.put("RSID", resellerId);
        request.put("RSUSERNAME", resellerName);
        request.put("TRRATEID", rateId);
        request.put("TRRATE", rate);
        request.put("TRRATECOMMITION", commission);
        request.put("TRRATECHARGE", charge);
        request.put("TRRATEENABLE", String.valueOf(enabled));

        try {
            encodedRequest = AesCipher.toHex(new AesCipher().encrypt(request.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        StringRequest jsonRequest = new RateUpdateRequest(this, Request.Method.POST, baseUrl + "/rsRateUpd",
                new RateUpdateResponseListener(this),
                new RateUpdateErrorListener(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsonRequest.setRetryPolicy(policy);
        queue.add(jsonRequest);
    }

    /**
     * Fails only on empty or whitespace-only text. For example, "  " sets "Enter Rate" and focuses
     * the field, while "abc" passes, because the text is not checked as a number.
     */
    final boolean validateRate() {
        boolean isValidated = false;

        if(rateInput.getText().toString().trim().isEmpty()){
            rateLayout.setError("Enter Rate");
            requestFocusWithKeyboard(rateInput);
        }
        else {
            rateLayout.setErrorEnabled(false);
            isValidated = true;
        }

        return isValidated;
    }

    /**
     * Same empty-after-trim rule as validateRate, applied to the commission field.
     */
    final boolean validateCommission() {
        boolean isValidated = false;

        if(commissionInput.getText().toString().trim().isEmpty()){
            commissionLayout.setError("Enter Commission");
            requestFocusWithKeyboard(commissionInput);
        }
        else {
            commissionLayout.setErrorEnabled(false);
            isValidated = true;
        }

        return isValidated;
    }

    /**
     * Same empty-after-trim rule, applied to the charge field.
     */
    final boolean validateCharge() {
        boolean isValidated = false;

        if(chargeInput.getText().toString().trim().isEmpty()){
            chargeLayout.setError("Enter Charge");
            requestFocusWithKeyboard(chargeInput);
        }
        else {
            chargeLayout.setErrorEnabled(false);
            isValidated = true;
        }

        return isValidated;
    }

    /**
     * Unlike the other two requests, this sends no RSID or RSUSERNAME. The reseller's name goes
     * under KEY_RSNAME instead.
     */
    private void syncRates(){
        Map<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME", userName);
        // Sends one level below the stored level. For example, KEY_type 3 is sent as "2", and the
        // default 0 becomes "-1".
        request.put("KEY_USERLEVEL", String.valueOf(userLevel - 1));
        request.put("KEY_RSNAME", resellerName);

        try {
            encodedRequest = AesCipher.toHex(new AesCipher().encrypt(request.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // The dialog is shown even without a connection, because this path has no isConnected
        // check.
        progressDialog.show();

        StringRequest jsonRequest = new RateTariffRefreshRequest(this,
                Request.Method.POST, baseUrl + "/rateSync",
                new SyncRateResponseHandler(this),
                new SyncRateErrorHandler(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsonRequest.setRetryPolicy(policy);
        queue.add(jsonRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_rate_edit);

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

        // The intent is read before the tabs are built because the first tab's tag and label use
        // resellerName. A missing extra gives the label "null Rates".
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        //Tab 1
        TabHost.TabSpec ratesSpec = host.newTabSpec(resellerName+" Rates");
        ratesSpec.setContent(R.id.tab1);
        ratesSpec.setIndicator(resellerName+" Rates");
        host.addTab(ratesSpec);
        //Tab 2
        TabHost.TabSpec reportsSpec = host.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        host.addTab(reportsSpec);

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
        toolbar.setNavigationOnClickListener(new SecondActivityClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isConnected = connectionChecker.isNetworkAvailable();

        new HistoryReportMenu(ResellerRateEditActivity.this, userKey);

        // The rates load only here, once, if the startup check found a network.
        if(isConnected){
            loadRates();
        }
        else{
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu, which holds the sync item, visible.
        getMenuInflater().inflate(R.menu.menu_rate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the sync item is handled here. Every item, including sync, still falls through to
        // the superclass, whose result is returned.
        if (id == R.id.action_sync) {
            syncRates();
        }

        return super.onOptionsItemSelected(item);
    }
}
