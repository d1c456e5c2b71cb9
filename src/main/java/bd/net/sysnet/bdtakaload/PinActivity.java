/*
 * Runs a two-tab screen where the user changes their PIN, with a second tab for reports. onCreate
 * reads the stored session values from the "MyPref" preferences and sets up the toolbar, the input
 * listeners and the report and service helpers. When the device is online it also posts to baseUrl
 * + "/options" through loadPinOptions. changePin runs the three PIN validators in order, rechecks
 * connectivity, copies the field text into currentPin, newPin and confirmPin, and then calls
 * submitPinChange. That method encrypts the values into encryptedData and posts to "/pinChange".
 * Both requests show the non-cancellable progress dialog and hand this activity to the listener
 * objects that receive the replies.
 */
package bd.net.sysnet.bdtakaload;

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

public class PinActivity extends AppCompatActivity {

	/**
	 * Comes from the launching intent's "KEY_userKey" extra, not from preferences, and is passed
	 * to HistoryReportMenu and ServiceListController in onCreate.
	 */
	String userKey;
	private String userName;
	private int userId;
	private int userType;
	String deviceId;
	private String brand;
	private String baseUrl;
	private int lockState;

	private List pendingItems = new ArrayList();
	private List reportItems = new ArrayList();
	private List cachedItems = new ArrayList();

	//PRE DATA
	private ActivityHelper database;
	//Web data parameter
	String encryptedData;

    private EditText currentPinInput, newPinInput, confirmPinInput, passwordInput;
    private String currentPin, newPin, confirmPin;
    private TextInputLayout oldPinLayout, newPinLayout, confirmPinLayout, passwordLayout;
    Button submitButton;
    /**
     * validateNewPin reads this as the fewest characters a new PIN may have after trimming.
     */
    int minPinLength;

    //CONNECTIVITY PARAMETER
    ProgressDialog progressDialog;
    NetworkChecker connectivity;
    /**
     * A snapshot of connectivity, taken in onCreate and again in changePin; it does not change
     * between those two checks.
     */
    private Boolean isOnline = false;
    private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin);
		database = new ActivityHelper(this);

		TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Change pin");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Change pin");
		tabHost.addTab(spec1);

		TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
		spec2.setContent(R.id.tab2);
		spec2.setIndicator("Reports");
		tabHost.addTab(spec2);

		// Missing keys fall back to 0 for ints and null for strings, so with no "KEY_url" stored,
		// baseUrl is null and the request URL becomes the text "null/options".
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
		// Only a stored lock value of exactly 1 shows the secure icon; 0, the default when the key
		// is absent, and any other value show the no_security icon.
		if (lockState == 1) {
			((ImageView)child).setImageResource(R.drawable.secure);
		}else{
			((ImageView)child).setImageResource(R.drawable.no_security);
		}

		// Enabling Home button
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

		toolbar.setNavigationOnClickListener(new PinNavigationListener(this));

		// The dialog is created before loadPinOptions can call show() on it; because it is not
		// cancellable, back presses leave it up.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading.....");
		progressDialog.setCancelable(false);

        connectivity = new NetworkChecker(getApplicationContext());
        isOnline = connectivity.isConnected();

        oldPinLayout = (TextInputLayout)findViewById(R.id.input_layout_old_pin);
        newPinLayout = (TextInputLayout)findViewById(R.id.input_layout_new_pin);
        confirmPinLayout = (TextInputLayout)findViewById(R.id.input_layout_con_pin);

        currentPinInput = (EditText)findViewById(R.id.input_old_pin);
        newPinInput = (EditText)findViewById(R.id.input_new_pin);
        confirmPinInput = (EditText)findViewById(R.id.input_con_pin);
        submitButton = (Button)findViewById(R.id.btn_submitChangePin);
        // Only the confirm field gets an editor-action listener, so the keyboard action on the
        // last field is handled separately from the two fields above it.
        confirmPinInput.setOnEditorActionListener(new PinEditorActionListener2(this));

        // Each field gets its own PinTextWatcher, built with the EditText it watches, so one
        // watcher class can tell the three fields apart.
        currentPinInput.addTextChangedListener(new PinTextWatcher(this, currentPinInput));
        newPinInput.addTextChangedListener(new PinTextWatcher(this, newPinInput));
        confirmPinInput.addTextChangedListener(new PinTextWatcher(this, confirmPinInput));

        // Both objects are only constructed here; no reference to them is kept.
        new HistoryReportMenu(this, userKey);
        new ServiceListController(this, userKey);
        // The options request is sent only if the device was online at creation; otherwise a toast
        // is shown and nothing is loaded.
        if (isOnline) {
            loadPinOptions();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

	}

	/**
	 * This request carries no encrypted fields of its own. The progress dialog cannot be
	 * cancelled by the user, so it stays up until code dismisses it.
	 */
	private void loadPinOptions() {
		progressDialog.show();
		StringRequest jsonOptionRequest = new OptionsRequest(PinActivity.this, Request.Method.POST, baseUrl+"/options", new OptionsResponseListener(this), new OptionsErrorListener(this));
		// A new RequestQueue is created on each call rather than shared across requests.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		// A 120000 ms timeout, 0 retries and a 1.0 backoff mean one attempt that fails after at
		// most two minutes.
		jsonOptionRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonOptionRequest);
	}

    /**
     * The soft-input mode is changed only when the view actually accepted focus, so a field that
     * refuses focus does not force the keyboard open.
     */
    private void requestFocusWithKeyboard(View view){
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

	/**
	 * The encrypted text is params.toString(), which uses HashMap's "{KEY_PIN=1234,
	 * KEY_NEWPIN=5678, ...}" form with no fixed key order. The encoded result is stored in
	 * encryptedData rather than passed to the request.
	 */
	private void submitPinChange() {
		Map params = new HashMap();
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userType));
		params.put("KEY_PIN", currentPin);
		params.put("KEY_NEWPIN", newPin);
		params.put("KEY_CONPIN", confirmPin);
		try {
			CryptoAdapter cryptoAdapter = new CryptoAdapter();
			String plainText = params.toString();
			// If encryption throws, the exception text is shown in a toast and the request below
			// is still queued, with encryptedData keeping its earlier value.
			encryptedData = CryptoAdapter.encode(cryptoAdapter.encrypt(plainText));
		}catch (Exception e){
			Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
		}

		progressDialog.show();
		// The request object is given this activity, so it can read the encryptedData set just
		// above when it builds its body.
		StringRequest jsonRequest = new PinChangeRequest(PinActivity.this, Request.Method.POST, baseUrl+"/pinChange", new PinChangeResponseListener(this), new PinChangeErrorListener(this));
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}

	/**
	 * Whitespace-only input counts as empty because of trim(). On failure the field shows its
	 * message and takes focus; on success setErrorEnabled(false) clears any earlier message.
	 */
	final boolean validateCurrentPin() {
		boolean valid;
		if (currentPinInput.getText().toString().trim().isEmpty()) {
			oldPinLayout.setError("Enter Current PIN");
            requestFocusWithKeyboard(currentPinInput);
			valid = false;
		} else {
			oldPinLayout.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}
    /**
     * Checks that the field is not empty, then that its length is at least minPinLength. For
     * example, with minPinLength 4, "123" fails with the length message, while " 1234 " trims to
     * "1234" and passes.
     */
    final boolean validateNewPin() {
        boolean valid;
        String inputNewPin = newPinInput.getText().toString().trim();
        if (inputNewPin.isEmpty()) {
            newPinLayout.setError("Enter New PIN");
            requestFocusWithKeyboard(newPinInput);
            valid = false;
        } else if(inputNewPin.length()< minPinLength) {
            newPinLayout.setError("PIN not less then " + String.valueOf(minPinLength)+ " character.");
            requestFocusWithKeyboard(newPinInput);
            valid = false;
        }else{
            newPinLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }
    /**
     * Compares the trimmed confirm text with the trimmed new PIN, so "1234 " matches "1234". An
     * empty confirm field is reported before any mismatch.
     */
    final boolean validateConfirmPin() {
        boolean valid;
        String inputConPin =  confirmPinInput.getText().toString().trim();
        String inputNewPin = newPinInput.getText().toString().trim();
        if (inputConPin.isEmpty()) {
            confirmPinLayout.setError("Enter confirm PIN");
            requestFocusWithKeyboard(confirmPinInput);
            valid = false;
        }else if (!inputConPin.equals(inputNewPin)) {
            confirmPinLayout.setError("Not match confirm PIN.");
            requestFocusWithKeyboard(confirmPinInput);
            valid = false;
        }else{
            confirmPinLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }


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
     * Closes the screen without sending anything; the (View) parameter matches the signature a
     * layout onClick attribute needs.
     */
    public void cancelUpdatePin(View v){
        finish();
    }
    public void changePin(View v) {
        // The checks short-circuit, so only the first failing field gets an error and focus; a
        // later field is not checked until the earlier ones pass.
        if(!validateCurrentPin()) return;
        else if(!validateNewPin()) return;
        else if(!validateConfirmPin()) return;
		else {
			// Connectivity is checked again here, because the state seen in onCreate may be out of
			// date by the time the user submits.
			connectivity = new NetworkChecker(getApplicationContext());
			isOnline = connectivity.isConnected();
			if (isOnline) {
				// The raw field text is stored, not the trimmed text that was validated, so
				// surrounding spaces are sent to the server.
				currentPin = currentPinInput.getText().toString();
				newPin = newPinInput.getText().toString();
				confirmPin = confirmPinInput.getText().toString();
				submitPinChange();
			} else {
				Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
			}
		}
    }

}
