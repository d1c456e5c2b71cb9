/*
 * Changes the logged-in user's password. The user types the current password, a new one and its
 * confirmation, and changePassword checks them and posts them as an encrypted request. onCreate
 * builds the tabs, reads the session from the "MyPref" preferences and the user key from the
 * intent, sets up the toolbar and the progress dialog, and attaches a PasswordTextWatcher to each
 * of the three fields plus an editor action on the confirmation field. changePassword runs
 * validateOldPass, validateNewPass and validateConfirmPass in that order and stops at the first
 * failure. It then checks connectivity again, copies the texts into fields, and calls
 * sendPasswordChange, which encrypts them into encryptedData and queues the POST.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private String brand;
    private int lockState, userId, userLevel;

    /**
     * Filled by changePassword right before sendPasswordChange reads them. newPass and confirmPass
     * are trimmed but oldPass is not, so " secret " is sent with its spaces even though
     * validateOldPass checked the trimmed text.
     */
    String oldPass, newPass, confirmPass;
    private String userName;
    /**
     * encryptedData holds the hex of the encrypted parameters; a failed encryption leaves its
     * previous value, which is null before the first success.
     */
    String userKey, deviceId, encryptedData, baseUrl;

    Button submitButton;
    private EditText oldPassInput, newPassInput, confirmPassInput, pinInput;
    ProgressDialog progressDialog;
    private List unusedListA = new ArrayList();
    private List unusedListB = new ArrayList();
    private List unusedListC = new ArrayList();

    private ActivityHelper helper;
    private TextInputLayout oldPassLayout, newPassLayout, confirmPassLayout, pinLayout;

    // Network checker variable declaration
    private NetworkChecker connectivity;
    private Boolean internetAvailable = false;

    private void focusAndShowInput(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        helper = new ActivityHelper(
                PasswordActivity.this);

        // Tab Menu Implementation code start
        TabHost tabs = (TabHost) findViewById(R.id.tabHost);
        tabs.setup();
        // The tab's tag is "New Request" while its visible label is "Change password"; only the
        // tag identifies the tab inside the TabHost.
        TabHost.TabSpec spec = tabs.newTabSpec("New Request");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Change password");
        tabs.addTab(spec);

        TabHost.TabSpec spec2 = tabs.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabs.addTab(spec2);

        // Missing keys give 0 for the ints and null for the strings; a null baseUrl makes the
        // request URL start with "null".
        SharedPreferences pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId = pref.getInt("KEY_id", 0);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        brand = pref.getString("KEY_brand", null);
        baseUrl = pref.getString("KEY_url", null);
        lockState = pref.getInt("KEY_lock", 0);

        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");

        // ToolBar Code Start
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // Use the toolbar as the action bar
        setSupportActionBar(toolbar);
        ImageView imageViewSecure = (ImageView) toolbar
                .findViewById(R.id.image_view_secure);
        // Only lockState 1 shows the secure icon; 0, which is also the default when the key is
        // missing, and any other value show no_security.
        if (lockState == 1) {
            imageViewSecure.setImageResource(R.drawable.secure);
        } else {
            imageViewSecure.setImageResource(R.drawable.no_security);
        }

        // Tool Bar Related Code
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // getSupportActionBar returns null until setSupportActionBar has run, so these calls must
        // follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home); // Or Drawable

        toolbar.setNavigationOnClickListener(new PasswordActivityToSecondListener(PasswordActivity.this));

        progressDialog = new ProgressDialog(
                PasswordActivity.this);
        progressDialog.setMessage("Loading.....");
        // Non-cancelable, so the back key cannot dismiss it while the request is pending.
        progressDialog.setCancelable(false);

        connectivity = new NetworkChecker(
                getApplicationContext());
        // This first sample decides nothing in onCreate; changePassword takes a fresh one before
        // sending.
        internetAvailable = connectivity.isConnected();

        oldPassLayout = (TextInputLayout) findViewById(R.id.input_layout_old_pass);
        newPassLayout = (TextInputLayout) findViewById(R.id.input_layout_new_pass);
        confirmPassLayout = (TextInputLayout) findViewById(R.id.input_layout_con_pass);

        oldPassInput = (EditText) findViewById(R.id.input_old_pass);
        newPassInput = (EditText) findViewById(R.id.input_new_pass);
        confirmPassInput = (EditText) findViewById(R.id.input_con_pass);

        submitButton = (Button) findViewById(R.id.btn_changePass);

        // The keyboard action on the last field is handled by PasswordEditorActionListener, which
        // receives this activity.
        confirmPassInput
                .setOnEditorActionListener(new PasswordEditorActionListener(PasswordActivity.this));

        // Each watcher gets the EditText it watches, so one watcher class can tell the three
        // fields apart.
        oldPassInput
                .addTextChangedListener(new PasswordTextWatcher(PasswordActivity.this, oldPassInput));
        newPassInput
                .addTextChangedListener(new PasswordTextWatcher(PasswordActivity.this, newPassInput));
        confirmPassInput.addTextChangedListener(new PasswordTextWatcher(
                PasswordActivity.this, confirmPassInput));

        new HistoryReportMenu(
                PasswordActivity.this, userKey);
        new ServiceListController(
                PasswordActivity.this, userKey);
    }

    /*****************************************************************************
     *
     * Validation of After Filtration Old Pass Input
     *
     *****************************************************************************/

    final boolean validateOldPass() {

        String oldPass = oldPassInput.getText().toString().trim();
        // The check runs on trimmed text, so a password of only spaces counts as empty.
        if (oldPass.isEmpty()) {
            oldPassLayout.setError("Enter password");
            focusAndShowInput(oldPassInput);
            return false;
        } else {
            oldPassLayout.setErrorEnabled(false);
        }

        return true;
    }

    /*****************************************************************************
     *
     * Validation of After Filtration New Pass Input
     *
     *****************************************************************************/

    final boolean validateNewPass() {

        String newPass = newPassInput.getText().toString().trim();

        // The first character must be a letter or digit, followed by 5 to 19 letters, digits or
        // !@#$%^&*()_+, for 6 to 20 characters in all. "abc123" passes; "abc12" is too short, and
        // "_abc123" fails on its first character.
        Pattern pattern = Pattern.compile("^[A-Za-z\\d][A-Za-z\\d!@#$%^&*()_+]{5,19}$");

        Matcher matcher = pattern.matcher(newPass);

        // Empty input is tested before the pattern so that it gets its own message.
        if (newPass.isEmpty()) {
            newPassLayout.setError(getString(R.string.err_msg_password));
            focusAndShowInput(newPassInput);
            return false;
        } else if (!matcher.matches()) {
            newPassLayout.setError("Invalid Password.");
            focusAndShowInput(newPassInput);
            return false;
        } else {
            newPassLayout.setErrorEnabled(false);
        }

        return true;
    }

    /*****************************************************************************
     *
     * Validation of Con Pass Input
     *
     *****************************************************************************/

    final boolean validateConfirmPass() {

        String confirmPass = confirmPassInput.getText().toString().trim();
        String newPass = newPassInput.getText().toString().trim();
        if (confirmPass.isEmpty()) {
            confirmPassLayout.setError("Enter confirm password");
            focusAndShowInput(confirmPassInput);
            return false;
        } else if (!confirmPass.equals(newPass)) {
            confirmPassLayout.setError("Not match confirm password.");
            focusAndShowInput(confirmPassInput);
            return false;
        } else {
            confirmPassLayout.setErrorEnabled(false);
        }

        return true;
    }

    /*****************************************************************************
     *
     * PIN Validation
     *
     *****************************************************************************/

    final boolean validatePin() {

        String pin = pinInput.getText().toString().trim();
        if (pin.isEmpty()) {
            pinLayout.setError("Enter PIN");
            focusAndShowInput(pinInput);
            return false;
        } else {
            pinLayout.setErrorEnabled(false);
        }

        return true;
    }

    public void cancelUpdatePass(View v) {
        // Closes the screen without sending anything.
        finish();
    }

    public void changePassword(View v) {

        // The check stops at the first failing field, so only that field shows an error and takes
        // focus.
        if (!validateOldPass() || !validateNewPass() || !validateConfirmPass())
            return;

        // Connectivity is sampled again at submit time; when offline the method returns after the
        // toast, before any field is copied or sent.
        connectivity = new NetworkChecker(
                getApplicationContext());
        internetAvailable = connectivity.isConnected();
        if (!internetAvailable) {
            Toast.makeText(getApplicationContext(),
                    "No Internet Connection.", Toast.LENGTH_SHORT).show();

            return;
        }

        // The new password is sent as the validators checked it, trimmed: " abc123" is sent as
        // "abc123".
        oldPass = oldPassInput.getText().toString();
        newPass = newPassInput.getText().toString().trim();
        confirmPass = confirmPassInput.getText().toString().trim();

        sendPasswordChange();

    }

    /********************************************************************************
     *
     * Method for Password change
     *
     ******************************************************************************/

    private void sendPasswordChange() {

        // Server request
        Map initialParam = new HashMap();
        // KEY_CONPASS always equals KEY_NEWPASS here, since validateConfirmPass required the two
        // trimmed values to match.
        initialParam.put("KEY_USERNAME", userName);
        initialParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
        initialParam.put("KEY_PASS", oldPass);
        initialParam.put("KEY_NEWPASS", newPass);
        initialParam.put("KEY_CONPASS", confirmPass);

        //encrypt the payload
        try {
            // The map's toString text, with keys in no fixed order, is encrypted and hex-encoded.
            // If this throws, a toast shows the exception and the request is still sent.
            encryptedData = AesCipher.toHex(new AesCipher()
                    .encrypt(initialParam.toString()));
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(),
                    Toast.LENGTH_SHORT).show();
        }

        // Shown before the request is queued.
        progressDialog.show();

        // POSTs to baseUrl + "/passChange" with a 120000 ms timeout and zero retries, on a new
        // Volley queue for each call; PasswordResponseListener and PasswordErrorListener receive
        // the result.
        StringRequest stringRequest = new PasswordRequest(
                this, Request.Method.POST, baseUrl + "/passChange",
                new PasswordResponseListener(
                        PasswordActivity.this),
                new PasswordErrorListener(PasswordActivity.this));

        // Getting instance of Volley Request Queue
        RequestQueue requestQueue = Volley
                .newRequestQueue(this);

        // Setting timeout to 2 minutes without retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1.0f));

        // Adding request to request queue
        requestQueue.add(stringRequest);

        /* Volley Server request block code End */

    }

}
