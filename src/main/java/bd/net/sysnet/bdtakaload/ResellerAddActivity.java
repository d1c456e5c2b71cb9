/*
 * Lets a logged-in user create a reseller account. onCreate loads session values, builds one
 * permission checkbox for each row returned by ActivityHelper.getServices, attaches a
 * ResellerAddTextWatcher to each of the four inputs and, when online, posts to "/options".
 * addReseller is the add button's handler: it reads the active box, sums the ids of the checked
 * permission boxes, runs the four validators, copies the inputs into fields and calls
 * submitReseller. submitReseller encrypts every account field and posts it to "/resellerAdd".
 * personalInfo opens a dialog whose Submit button hands the name, mobile, email and note fields to
 * ResellerAddInputDialogListener. fullName, mobile, email and note start as empty strings and are
 * sent as they stand when the reseller is submitted.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class ResellerAddActivity extends AppCompatActivity {

    private ActivityHelper database;
    private String brand, url;
    /**
     * Replaced in onCreate by the preferences value, which is null if "KEY_userName" is missing.
     */
    private String userName = "";
    String deviceId;
    String encryptedPayload;

    private int userLevel;
    /**
     * Not set in the methods shown. While it is 0, any non-empty PIN passes validatePin's length
     * check.
     */
    int pinMinLength;
    /**
     * Only the value 1 shows the secure icon.
     */
    private int lockStatus;
    /**
     * Set once in onCreate. addReseller reuses this value, so it reflects connectivity when the
     * screen was created, not at submit time.
     */
    private Boolean isOnline = false;

    private String default_services[] = new String[]{"History", "SMS", "Prepaid",
            "BillPay", "Report"};
    /**
     * These three raw lists are filled in step from the same cursor rows, so index i refers to the
     * same service in each list.
     */
    private List serviceNameList = new ArrayList();
    private List serviceIdList = new ArrayList();
    private List serviceEnabledList = new ArrayList();

    String userKey;
    private String resellerUsername = "", resellerPassword = "", resellerPin = "";
    String balance = "0.00", fullName = "", mobile = "", email = "", note = "";

    /**
     * Becomes 1 or 0 from the active checkbox in addReseller and is sent as STATUS.
     */
    private int status = 0;
    /**
     * Reset to 0 and recomputed on every addReseller call as the sum of the checked boxes' ids.
     */
    int permission = 0;

    private NetworkChecker internetChecker;
    private Toolbar toolbar;

    ProgressDialog progressDialog;

    //Services Data for Permission
    private String serviceNames[];
    /**
     * Starts as an empty array, so when getServices returns no rows the checkbox loops run zero
     * times and permission stays 0.
     */
    private Integer serviceIds[] = {};
    private Integer serviceEnabled[];
    // Checkbox for permission
    private AppCompatCheckBox permissionCheckBoxes[];

    //Edittext Field
    EditText passInput, pinInput, balanceInput;
    private EditText userInput;
    //Layout Field
    private TextInputLayout userLayout, passLayout, pinLayout, balanceLayout;
    private CheckBox activeCheckBox;

    // Focus a view and show the keyboard
    private void focusView(View view) {
        // requestFocus returns true only if the view actually took focus. Only then is the
        // window's soft input mode set so that the keyboard is shown.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks the trimmed text: empty, or shorter than 5 characters, sets an error and focuses the
     * field. For example, " abcd " trims to 4 characters and fails, while "abcde" passes. A pass
     * clears the error display.
     */
    final boolean validateUserName() {
        boolean isValid = false;

        String text = userInput.getText().toString().trim() ;

        if (text.isEmpty()) {
            userLayout.setError("Enter User Name");
            focusView(userInput);
        } else if(text.length() < 5) {
            userLayout.setError("Minimum Length 5 character.");
            focusView(userInput);
        } else {
            userLayout.setErrorEnabled(false);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Uses the same rules as the user name: the trimmed text must be non-empty and at least 5
     * characters long, or the field gets an error and focus.
     */
    final boolean validatePassword() {
        boolean isValid = false;
        String text = passInput.getText().toString().trim() ;

        if (text.isEmpty()) {
            passLayout.setError("Enter Password");
            focusView(passInput);
        } else if(text.length() < 5) {
            passLayout.setError("Minimum Length 5 character.");
            focusView(passInput);
        } else {
            passLayout.setErrorEnabled(false);
            isValid = true;
        }

        return isValid;
    }

    /**
     * The minimum length comes from pinMinLength. For example, with 4, the PIN "123" fails with
     * "Minimum Length 4 character.".
     */
    final boolean validatePin() {
        boolean isValid = false;
        String text = pinInput.getText().toString().trim();

        if (text.isEmpty()) {
            pinLayout.setError("Enter PIN");
            focusView(pinInput);
        } else if (text.length() < pinMinLength) {
            pinLayout.setError("Minimum Length "+String.valueOf(pinMinLength)+" character.");
            focusView(pinInput);
        } else {
            pinLayout.setErrorEnabled(false);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Only emptiness of the trimmed text is tested here.
     */
    final boolean validateBalance() {
        boolean isValid = false;
        String text = balanceInput.getText().toString().trim();

        if (text.isEmpty()) {
            balanceLayout.setError("Enter Starting Balance");
            focusView(balanceInput);
        } else {
            balanceLayout.setErrorEnabled(false);
            isValid = true;
        }

        return isValid;
    }
    /**
     * Sends no parameter map. It shows the progress dialog and queues a POST to "/options",
     * routing failures to ResellerAddErrorListener, a different class from the one submitReseller
     * uses.
     */
    private void loadOptions() {
        progressDialog.show();
        // Creating String Request
        StringRequest stringRequest = new ResellerAddOptionsRequest(this, Request.Method.POST,
                url+"/options", new ResellerAddOptionsResponseListener(this),
                new ResellerAddErrorListener(this));

        // Creating RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // One attempt with a two-minute timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }

    /**
     * Sends every account field, including the values captured by addReseller and the optional
     * details, which are empty strings unless changed. The map is encrypted into encryptedPayload
     * before the POST to "/resellerAdd".
     */
    private void submitReseller() {
        // Creating Map String Params.
        Map<String, String> params = new HashMap<String, String>();

        //USERNAME, USERLEVEL, RSUSERNAME, PASSWORD, FULLNAME, MOBILE ,
        //EMAIL, NOTE, BALANCE, PIN, STATUS, PER
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("RSUSERNAME", resellerUsername);
        params.put("PASSWORD", resellerPassword);
        params.put("FULLNAME", fullName);
        params.put("MOBILE", mobile);
        params.put("EMAIL", email);
        params.put("NOTE", note);
        params.put("BALANCE", balance);
        params.put("PIN", resellerPin);
        params.put("STATUS", String.valueOf(status));
        params.put("PER", String.valueOf(permission));

        try {

            // HashMap.toString gives {KEY=value, ...} text with no fixed key order. That string is
            // encrypted and then hex-encoded.
            String json = params.toString();
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(json));
        }catch (Exception e)  {
            // On failure only a toast appears; the dialog is still shown and the request is still
            // queued.
            Toast.makeText(getApplicationContext(), e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        // Creating String Request

        StringRequest stringRequest = new ResellerAddRequest(this, Request.Method.POST,
                url+"/resellerAdd", new ResellerAddResponseListener(this),
                new ResellerAddFailureListener(this));


        // Creating RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Zero retries, so a reseller creation that times out after 120000 ms is not sent a second
        // time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }

    /**
     * Runs the checks in a fixed order: status, then permission, then the validators. Because the
     * validators are joined with &&, only the first failing field gets its error and focus.
     */
    public void addReseller(View view) {
        // getting status
        if(activeCheckBox.isChecked()) {
            status = 1;
        } else {
            status = 0;
        }

        //getting Permission
        permission = 0;
        // serviceIds and permissionCheckBoxes were sized together in onCreate, so every index here
        // is valid.
        for(int i=0; i<serviceIds.length; i++){
            if(permissionCheckBoxes[i].isChecked()){
                // Each box's id is its service id. For example, with boxes of id 1 and 4 checked,
                // permission becomes 5.
                permission = permission + permissionCheckBoxes[i].getId();
            }
        }

        // If no box is checked, or there are no services, permission is 0. In that case a toast
        // asks for a selection and no field is validated.
        if(permission>0) {
            //And all fields are valid
            if (validateUserName() && validatePassword() && validatePin() && validateBalance()) {
                // Capture Input Text
                resellerUsername = userInput.getText().toString();
                // The captured values are the raw text, spaces included; only the validators
                // trimmed it.
                resellerPassword = passInput.getText().toString();
                resellerPin = pinInput.getText().toString();
                balance = balanceInput.getText().toString();

                // Internet Connection Check
                if(isOnline) {
                    // Submission uses the isOnline value from onCreate. If it was false, only a
                    // toast is shown.
                    submitReseller();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(getApplicationContext(), "Please Select Permission. ", Toast.LENGTH_SHORT).show();
        }

    }

    public void cancelAdd(View view) {
        // Closes the screen without sending anything.
        finish();
    }

    /**
     * The order matters: the progress dialog, the fields and the session values are set before
     * loadOptions may run. The checkboxes are built from the database before any submit can read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_add);

        database = new ActivityHelper(this);

        //Add Tabs
        TabHost tabs = (TabHost) findViewById(R.id.tabHost);
        // setup() is required before addTab on a TabHost that was looked up by id.
        tabs.setup();

        TabHost.TabSpec spec = tabs.newTabSpec("Add Reseller");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Add Reseller");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("Reports");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Reports");
        tabs.addTab(spec);

        // Session Manager
        SharedPreferences sharedPreferences=getSharedPreferences("MyPref", MODE_PRIVATE);
        // Get value of Session Data
        brand = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        // If "KEY_url" is missing, url is null and requests go to "null/options" and
        // "null/resellerAdd".
        url = sharedPreferences.getString("KEY_url", null);
        lockStatus = sharedPreferences.getInt("KEY_lock", 0);

        // This is null when the intent has no "KEY_userKey" extra.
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
        // These calls work only because setSupportActionBar ran above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        //If Navigation Key Pressed
        toolbar.setNavigationOnClickListener(new ResellerAddNavigateListener(this));

        // Setting ProgressBar
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        //Check Internet Connection
        internetChecker = new NetworkChecker(getApplicationContext());
        //get the Boolean (true/false)
        isOnline = internetChecker.isConnected();

        // Adding History and Report Menu
        new HistoryReportMenu(this, userKey);

        // Assigning TextInputLayout
        userLayout = (TextInputLayout) findViewById(R.id.input_layout_user);
        passLayout = (TextInputLayout) findViewById(R.id.input_layout_pass);
        pinLayout = (TextInputLayout) findViewById(R.id.input_layout_pin);
        balanceLayout = (TextInputLayout) findViewById(R.id.input_layout_balance);

        // Assigning EditTexts
        userInput = (EditText) findViewById(R.id.input_user);
        passInput = (EditText) findViewById(R.id.input_pass);
        pinInput = (EditText) findViewById(R.id.input_pin);
        balanceInput = (EditText) findViewById(R.id.input_balance);

        // Assigning Checkbox
        activeCheckBox = (CheckBox) findViewById(R.id.checkBox_active);

        //Fetch Data From Permission Table
        Cursor cursor = database.getServices();
        // Columns are read by position: 0 is the name, 1 the id and 2 the enabled flag. With no
        // rows, a toast is shown and serviceIds stays empty while serviceNames and serviceEnabled
        // stay null; the length-0 loop below never reads them.
        if(cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                String name = cursor.getString(0);
                int id = cursor.getInt(1);
                int enabled = cursor.getInt(2);

                serviceNameList.add(name);
                serviceIdList.add(id);
                serviceEnabledList.add(enabled);
            }

            // toArray with a pre-sized array of the right type returns that array, so the casts
            // hold.
            serviceNames = (String[]) serviceNameList.toArray(new String[serviceNameList.size()]);
            serviceIds = (Integer[]) serviceIdList.toArray(new Integer[serviceIdList.size()]);
            serviceEnabled = (Integer[]) serviceEnabledList.toArray(new Integer[serviceEnabledList.size()]);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed in both branches.
        cursor.close();

        //CheckBox Initialise
        // Inflating checkbox container
        ViewGroup container = (ViewGroup) findViewById(R.id.checkbox_container);
        // Instantiating checkboxes according to services in database
        permissionCheckBoxes = new AppCompatCheckBox[serviceIds.length];

        // Fill checkbox container with CheckBox objects
        for(int i=0; i<serviceIds.length; i++){
            permissionCheckBoxes[i] = new AppCompatCheckBox(this);
            permissionCheckBoxes[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            permissionCheckBoxes[i].setText(serviceNames[i]);
            // Reusing the service id as the view id is what lets addReseller sum getId() values as
            // the permission.
            permissionCheckBoxes[i].setId(serviceIds[i]);

            // Setting enable or disable state
            if(serviceEnabled[i] <= 0){
                // If service enable zero or below it will be disabled and unchecked
                permissionCheckBoxes[i].setEnabled(false);
                permissionCheckBoxes[i].setChecked(false);
            }else{
                // Services with an enabled value above 0 start checked, so by default permission
                // is the sum of every enabled service id. Services at 0 or below are disabled and
                // unchecked, so they can never be counted.
                permissionCheckBoxes[i].setEnabled(true);
                permissionCheckBoxes[i].setChecked(true);
            }

            // Adding checkbox object into checkbox container
            container.addView(permissionCheckBoxes[i]);
        }

        // Validation Check On TextChange
        userInput.addTextChangedListener(new ResellerAddTextWatcher(this, userInput));
        // Each watcher is given the EditText it is attached to.
        passInput.addTextChangedListener(new ResellerAddTextWatcher(this, passInput));
        pinInput.addTextChangedListener(new ResellerAddTextWatcher(this, pinInput));
        balanceInput.addTextChangedListener(new ResellerAddTextWatcher(this, balanceInput));

        // Loading Options Data
        if(isOnline) {
            // Options are only requested when online; otherwise a toast is shown.
            loadOptions();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public void personalInfo(View view) {
        // Using Custom Dialog
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with a null root because the AlertDialog supplies the parent.
        View dialogView = inflater.inflate(R.layout.dialog_personal_data, null);

        // Initialising Alert Dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);

        // Receiving Data
        final EditText etName = (EditText) dialogView.findViewById(R.id.et_name);
        final EditText etMobile = (EditText) dialogView.findViewById(R.id.et_mobile);
        final EditText etEmail = (EditText) dialogView.findViewById(R.id.et_email);
        final EditText etNote = (EditText) dialogView.findViewById(R.id.et_note);

        // if button is clicked, close the custom dialog
        alertDialogBuilder.setNegativeButton("Cancel", null);

        // Submit passes the dialog's four fields to ResellerAddInputDialogListener. Cancel has a
        // null listener, so it only closes the dialog.
        alertDialogBuilder.setPositiveButton("Submit",
            new ResellerAddInputDialogListener(this, etName, etMobile, etEmail, etNote));

        // show() creates the dialog from the builder and displays it. A new dialog is built on
        // every call.
        alertDialogBuilder.show();

    }
}
