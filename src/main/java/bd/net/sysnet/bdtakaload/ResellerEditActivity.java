/*
 * Lets the signed-in account edit one reseller. onCreate reads the session from the MyPref
 * preferences and the reseller id and name from the launching intent. It builds two tabs and, if a
 * network was found at that moment, posts an encrypted /rsDetails request. editReseller turns the
 * active box and the permission boxes into status and permission, validates the password and PIN,
 * copies the form into fields, and posts them to /rsUpdate. Both requests share encodedRequest,
 * progressDialog and the connectivity flag, which is taken once in onCreate.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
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

public class ResellerEditActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private String brand;

    String userKey;
    private String resellerId;
    String resellerName;
    String deviceId;
    private String baseUrl;

    private int userLevel;

    ProgressDialog progressDialog;

    private NetworkChecker connectionChecker;

    private String userName = "";
    /**
     * Set once in onCreate from NetworkChecker. Both the initial load and editReseller read this
     * snapshot, so a connection lost or regained later is not noticed.
     */
    private Boolean isConnected = false;
    private String[] tabNames = {"History", "SMS", "Prepaid", "BillPay", "Report"};

    List<String> serviceNameList = new ArrayList<>();
    List<Integer> serviceIdList = new ArrayList<>();
    List<Integer> serviceEnabledList = new ArrayList<>();

    private TextInputLayout passwordLayout;
    private TextInputLayout pinLayout;

    private EditText passwordInput;
    private EditText pinInput;

    TextView resellerNameView;
    EditText nameInput;
    EditText mobileInput;
    EditText emailInput;
    EditText noteInput;
    CheckBox activeCheckBox;

    String encodedRequest;

    /**
     * A value of 1 shows the secure icon in the toolbar. Any other value, including the default 0,
     * shows the no-security icon.
     */
    private int lockState;
    String[] labels;
    /**
     * Starts at 0. With 0 the check in validatePin can never fail, because no length above 0 is
     * below 0.
     */
    int pinMinLength;

    int[] grantedServiceIds;
    /**
     * The loop in editReseller is bounded by this array's length, not by permissionBoxes. While it
     * is the initial empty array, no box is counted and permission stays 0.
     */
    Integer[] permissionIds = {};
    Integer[] serviceEnabled;
    /**
     * editReseller indexes these boxes with the same i as permissionIds and adds each checked
     * box's view id into permission.
     */
    AppCompatCheckBox[] permissionBoxes;

    ActivityHelper database;

    /**
     * Asks for focus, and sets the soft input mode to always visible only if the view actually
     * took focus. This brings up the keyboard on the field that failed validation.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Measures the trimmed text. Only 1 to 4 characters fail. For example, "abcd" sets the error
     * and moves focus, while "" passes, so the password may be left blank.
     */
    final boolean validatePassword() {
        boolean isValidated = false;
        String password = passwordInput.getText().toString().trim();

        if(password.length() < 5 && password.length() > 0){
            passwordLayout.setError("Minimum Length 5 character.");
            requestFocusWithKeyboard(passwordInput);
        }
        else {
            passwordLayout.setErrorEnabled(false);
            isValidated = true;
        }

        return isValidated;
    }

    /**
     * Same rule as validatePassword, with pinMinLength as the bound. For example, with
     * pinMinLength 4, "12" fails, while "" and "1234" pass.
     */
    final boolean validatePin() {
        boolean isValidated = false;
        String pin = pinInput.getText().toString().trim();

        if(pin.length() < pinMinLength && pin.length() > 0){
            pinLayout.setError("Minimum Length "+String.valueOf(pinMinLength)+" character.");
            requestFocusWithKeyboard(pinInput);
        }
        else {
            pinLayout.setErrorEnabled(false);
            isValidated = true;
        }

        return isValidated;
    }

    /**
     * Form values that editReseller copies just before calling updateReseller, which sends them.
     * They keep the last submitted values between calls.
     */
    private String passwordValue = "";
    private String pinValue = "";
    String fullName = "";
    String mobile = "";
    String email = "";
    String note = "";

    /**
     * status is 1 when the active box is checked and 0 otherwise; permission is recomputed from 0
     * on each editReseller call.
     */
    int status = 0;
    int permission = 0;

    /**
     * The plaintext is the HashMap's toString form, such as {RSID=…, KEY_USERNAME=…}, in HashMap's
     * own key order. It is encrypted with AesCipher, hex-encoded and stored in encodedRequest. The
     * request object receives this activity, not the string.
     */
    private void loadResellerDetails(){
        Map<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME", userName);
        request.put("KEY_USERLEVEL", String.valueOf(userLevel));
        request.put("RSID", resellerId);
        request.put("RSUSERNAME", resellerName);

        try {
            encodedRequest = AesCipher.toHex(new AesCipher().encrypt(request.toString()));
        } catch (Exception e) {
            // If encryption throws, only a toast is shown. The method still shows the dialog and
            // queues the request with whatever encodedRequest already holds.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // onCreate made this dialog non-cancelable, so the back key does not close it.
        progressDialog.show();

        StringRequest jsonRequest = new ResellerEditRequest(this, Request.Method.POST, baseUrl + "/rsDetails",
                new ResellerEditDetailsResponseListener(this),
                new ResellerEditErrorListener(this));
        // A new queue is made on every call. The policy gives a 120000 ms timeout, 0 retries and a
        // backoff multiplier of 1, so each call sends exactly one attempt.
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsonRequest.setRetryPolicy(policy);
        queue.add(jsonRequest);
    }

    /**
     * Sends every form field along with the reseller id and name. PASSWORD and PIN can be empty
     * strings, because both validators accept blank input.
     */
    private void updateReseller(){
        Map<String, String> request = new HashMap<>();
        request.put("KEY_USERNAME", userName);
        request.put("KEY_USERLEVEL", String.valueOf(userLevel));
        request.put("RSID", resellerId);
        request.put("RSUSERNAME", resellerName);
        request.put("PASSWORD", passwordValue);
        request.put("PIN", pinValue);
        request.put("FULLNAME", fullName);
        request.put("MOBILE", mobile);
        request.put("EMAIL", email);
        request.put("NOTE", note);
        request.put("STATUS", String.valueOf(status));
        request.put("PER", String.valueOf(permission));

        try {
            encodedRequest = AesCipher.toHex(new AesCipher().encrypt(request.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        StringRequest jsonRequest = new ResellerEditUpdateRequest(this, Request.Method.POST, baseUrl + "/rsUpdate",
                new ResellerEditUpdateResponseListener(this),
                new ResellerEditFailureListener(this));
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsonRequest.setRetryPolicy(policy);
        queue.add(jsonRequest);
    }

    /**
     * Closes the screen without sending anything.
     */
    public void cancelAdd(View view){
        finish();
    }

    /**
     * Checks run in a fixed order: permission first, then password, then PIN. Nothing is copied or
     * sent unless all of them pass and the startup network check succeeded.
     */
    public void editReseller(View view){
        if (activeCheckBox.isChecked()) {
            status = 1;
        }
        else{
            status = 0;
        }

        // permission is the sum of the ids of the checked boxes
        permission = 0;
        for(int i = 0; i < permissionIds.length; i++)
        {
            if(permissionBoxes[i].isChecked()){
                permission = permissionBoxes[i].getId() + permission;
            }
        }

        if(permission > 0){
            // && short-circuits, so a failing password stops validatePin from running and only the
            // password error is shown.
            if((validatePassword()) && (validatePin())){

                // The raw text is sent, not the trimmed text that was validated. For example, "
                // abcde " passes (5 characters after trimming) and is sent with its spaces.
                passwordValue = passwordInput.getText().toString();
                pinValue = pinInput.getText().toString();
                fullName = nameInput.getText().toString();
                mobile = mobileInput.getText().toString();
                email = emailInput.getText().toString();
                note = noteInput.getText().toString();

                if(isConnected){
                    updateReseller();
                }
                else{
                    Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }

            }
        }
        else{
            Toast.makeText(getApplicationContext(), "Please Select Permission. ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_edit);

        database = new ActivityHelper(this);

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        //Tab 1
        TabHost.TabSpec editSpec = host.newTabSpec("Edit Reseller");
        editSpec.setContent(R.id.tab1);
        editSpec.setIndicator("Edit Reseller");
        host.addTab(editSpec);
        //Tab 2
        TabHost.TabSpec reportsSpec = host.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        host.addTab(reportsSpec);

        // A missing key yields null, which replaces userName's "" default and is then sent as
        // KEY_USERNAME.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand",null);
        userName = sharedPreferences.getString("KEY_userName", null);
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        baseUrl = sharedPreferences.getString("KEY_url",null);
        lockState = sharedPreferences.getInt("KEY_lock",0);

        // Each extra is null if the launching intent did not set it, and loadResellerDetails sends
        // whatever is here.
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        resellerId = intent.getStringExtra("KEY_rsId");
        resellerName = intent.getStringExtra("KEY_rsName");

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
        toolbar.setNavigationOnClickListener(new ResellerEditOpenSecondListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        connectionChecker = new NetworkChecker(getApplicationContext());
        isConnected = connectionChecker.isNetworkAvailable();

        new HistoryReportMenu(ResellerEditActivity.this, userKey);

        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_pass);
        pinLayout = (TextInputLayout) findViewById(R.id.input_layout_pin);

        resellerNameView = (TextView) findViewById(R.id.tv_rsUserName);
        passwordInput = (EditText) findViewById(R.id.input_pass);
        pinInput = (EditText) findViewById(R.id.input_pin);
        nameInput = (EditText) findViewById(R.id.et_name);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        emailInput = (EditText) findViewById(R.id.et_email);
        noteInput = (EditText) findViewById(R.id.et_note);

        activeCheckBox = (CheckBox) findViewById(R.id.checkBox_active);

        // Each input gets its own watcher instance, which is given the activity and that one
        // field.
        passwordInput.addTextChangedListener(new ResellerEditTextWatcher(this, passwordInput));
        pinInput.addTextChangedListener(new ResellerEditTextWatcher(this, pinInput));

        // The details load only here, once, and only if the startup network check succeeded.
        if(isConnected){
            loadResellerDetails();
        }
        else{
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
