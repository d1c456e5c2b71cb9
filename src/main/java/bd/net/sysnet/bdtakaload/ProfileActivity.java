/*
 * Runs a profile screen with an Update Profile tab and a Reports tab. onCreate reads session
 * values from "MyPref" and sets up the toolbar and the profile inputs. When online, it calls
 * loadProfile, which encrypts the user name and level into encryptedData and posts to baseUrl +
 * "/profile". updateProfile rechecks connectivity and opens a non-cancellable password dialog; its
 * positive button gets a separate click listener after the dialog is shown. submitProfileUpdate
 * encrypts the name, level and the current fullName, mobile, email and password values into
 * encryptedUpdateData and posts to "/profileUpdate". Every request shows the shared progress
 * dialog and hands this activity to its listener objects.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class ProfileActivity extends AppCompatActivity {

	String userKey;
	private String userName;
	private int userId;
	private int userType;
	String deviceId;
	private String brand;
	private String baseUrl;
	private String [] dataTilte = {"History","SMS","Prepaid","BillPay"};
	private int lockState;

	List pendingItems = new ArrayList();
	List reportItems = new ArrayList();
	List cachedItems = new ArrayList();

	//PRE DATA
	private ActivityHelper database;
	/**
	 * Reassigned each time updateProfile builds a new dialog, so it always refers to the most
	 * recently shown one.
	 */
	AlertDialog passwordDialog;
	
	//Web data parameter
	String encryptedData, fullName, mobile, email, password, encryptedUpdateData;

	/**
	 * passwordInput is bound inside updateProfile from the inflated dialog layout, not from the
	 * activity layout, and is rebound on every call.
	 */
	EditText fullNameInput, mobileInput, emailInput, passwordInput;
    private TextInputLayout passwordLayout;

    Button updateButton;
    //CONNECTIVITY PARAMETER
    ProgressDialog progressDialog;
    NetworkChecker connectivity;
    Boolean isOnline = false;
    private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		database = new ActivityHelper(this);

		TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Update Profile");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Update Profile");
		tabHost.addTab(spec1);

		TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
		spec2.setContent(R.id.tab2);
		spec2.setIndicator("Reports");
		tabHost.addTab(spec2);

		// The progress dialog is built before loadProfile runs further down, so show() there has a
		// dialog to display.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading.....");
		progressDialog.setCancelable(false);

		// Absent keys give 0 or null. A null baseUrl turns the request URL into "null/profile"
		// through string concatenation.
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
		// The secure icon appears only when the stored lock value is exactly 1; otherwise the
		// no_security icon is used.
		if (lockState == 1) {
			((ImageView)child).setImageResource(R.drawable.secure);
		}else{
			((ImageView)child).setImageResource(R.drawable.no_security);
		}

		// Enabling Home button
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

		toolbar.setNavigationOnClickListener(new ProfileNavigationListener(this));
		connectivity = new NetworkChecker(getApplicationContext());
		isOnline = connectivity.isConnected();

		fullNameInput = (EditText)findViewById(R.id.input_full_name);
		mobileInput = (EditText)findViewById(R.id.input_mobile);
		emailInput = (EditText)findViewById(R.id.input_email);
		updateButton = (Button)findViewById(R.id.btn_submitUpdtaeProfile);
		// Email is the last field in the form, and it alone gets an editor-action listener for the
		// keyboard's action key.
		emailInput.setOnEditorActionListener(new ProfileEditorActionListener(this));

		new HistoryReportMenu(this, userKey);
		new ServiceListController(this, userKey);

		// load the user's profile details
		if (isOnline) {
			// Runs only if the device was online during onCreate; otherwise a toast is shown and
			// the fields are not loaded.
			loadProfile();
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
	}

    private void requestFocusWithKeyboard(View view){
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

	/**
	 * Sends the user name and level, encrypted as HashMap text such as "{KEY_USERNAME=name,
	 * KEY_USERLEVEL=2}" with no fixed order. The result is stored in encryptedData.
	 */
	private void loadProfile() {
		// HashMap.toString produces text such as "{KEY_USERNAME=name, KEY_USERLEVEL=2}", and that
		// text is what gets encrypted.
		Map params = new HashMap();
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userType));

		// encrypt the request parameters
		try {
			CryptoAdapter cryptoAdapter = new CryptoAdapter();
			String plainText = params.toString();
			// If encryption throws, a toast shows the exception and the request is still queued
			// with the previous encryptedData.
			encryptedData = CryptoAdapter.encode(cryptoAdapter.encrypt(plainText));
		}catch (Exception e){
			Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
		}

		progressDialog.show();
		StringRequest jsonRequest = new ProfileRequest(ProfileActivity.this, Request.Method.POST, baseUrl+"/profile", new ProfileResponseListener(this), new ProfileErrorListener(this));
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		// Allows a single attempt with a 120000 ms timeout and no retries.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}


	/**
	 * Sends whatever fullName, mobile, email and password hold at call time. A field that is still
	 * null appears as "null" in the HashMap text.
	 */
	final void submitProfileUpdate() {
		Map params = new HashMap();
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userType));
		params.put("KEY_USERFULLNAME", fullName);
		params.put("KEY_USERMOBILE", mobile);
		params.put("KEY_USEREMAIL", email);
		params.put("KEY_PASS", password);

		try {
			CryptoAdapter cryptoAdapter = new CryptoAdapter();
			String plainText = params.toString();
			// The result is kept in encryptedUpdateData, separate from encryptedData, so the load
			// payload and the update payload do not overwrite each other.
			encryptedUpdateData = CryptoAdapter.encode(cryptoAdapter.encrypt(plainText));
		}catch (Exception e){
			Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
		}

		progressDialog.show();
		// The new request gets this activity so it can read encryptedUpdateData, the field written
		// just above.
		StringRequest jsonRequest = new ProfileUpdateRequest(this, Request.Method.POST, baseUrl+"/profileUpdate", new ProfileUpdateResponseListener(this), new ProfileUpdateErrorListener(this));
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}
    /**
     * Works only after updateProfile has inflated the dialog, because passwordInput and
     * passwordLayout are assigned there. A whitespace-only entry fails.
     */
    final boolean validatePassword() {
        boolean valid;
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError("Enter you pass");
            requestFocusWithKeyboard(passwordInput);
            valid = false;
        } else {
            passwordLayout.setErrorEnabled(false);
			valid = true;
        }
        return valid;
    }

    /**
     * Ends the activity without sending an update.
     */
    public void cancelUpdateProfile(View v){
        finish();
    }

	public void updateProfile(View view){
        // Connectivity is checked again when the button is pressed; if offline, no dialog opens.
        connectivity = new NetworkChecker(getApplicationContext());
        isOnline = connectivity.isConnected();
		if (isOnline) {
			View dialogView = getLayoutInflater().inflate(R.layout.dialog_pass, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(dialogView);
			// A non-cancellable dialog ignores back presses and outside touches, so it closes only
			// through its buttons or code.
			builder.setCancelable(false);

			passwordInput = (EditText) dialogView.findViewById(R.id.et_pass);
			passwordLayout = (TextInputLayout) dialogView.findViewById(R.id.input_layout_pass);

			passwordInput.addTextChangedListener(new PasswordTextWatcher(this, passwordInput));
			passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
			// Focus is requested before the dialog is shown, so the password field is the focused
			// view once it appears.
			passwordInput.requestFocus();
			passwordInput.setOnEditorActionListener(new PasswordEditorActionListener2(this));

			builder.setNegativeButton(
					"No",
					new PasswordDialogNoListener(this));
			// The builder's "Yes" listener is attached here, but the click listener set on the
			// same button after show() takes its place.
			builder.setPositiveButton("Yes", new PasswordDialogYesListener(this));
			passwordDialog = builder.create();
			passwordDialog.show();
			// getButton only returns a button after show(). A listener set directly on the button
			// replaces the dialog's default click handling, so pressing Yes no longer dismisses
			// the dialog by itself.
			passwordDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PasswordDialogConfirmListener(this));
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
	}

}
