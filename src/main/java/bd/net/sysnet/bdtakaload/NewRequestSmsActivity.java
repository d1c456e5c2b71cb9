/*
 * Collects a sender name, a recipient number and a message, checks them, and posts them to the
 * server as an encrypted SMS request. onCreate loads the session from the "MyPref" preferences and
 * the intent extras, builds the tabs and the toolbar, and attaches a SmsTextWatcher to each of the
 * three inputs plus an editor action on the message field. submitSms, which takes a View as layout
 * click handlers do, runs the three validators in order, checks connectivity again, copies the
 * field texts into members and calls sendSms. sendSms encrypts the parameter map's text into
 * requestData and queues a Volley POST while the progress dialog shows.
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

public class NewRequestSmsActivity extends AppCompatActivity {

	private Toolbar toolbar;
	private String brand, balance, baseUrl;
	String deviceId;
	private int lockState, userId, userLevel;
	private String userName;
	String userKey;
	int serviceId;
	private List unusedListA = new ArrayList();
	private List unusedListB = new ArrayList();
	private List unusedListC = new ArrayList();
	String serviceName;
	// Network checker variable declaration
	private NetworkChecker connectivity;
	private Boolean internetAvailable = false;

	private ActivityHelper helper;
	EditText senderNumberInput, smsInput;
	private EditText senderNameInput;
	ProgressDialog progressDialog;
	private TextInputLayout senderNameLayout;
	TextInputLayout senderNumberLayout, messageInputLayout;

	/**
	 * Copied from the inputs in submitSms just before sendSms reads them; recipientNumber is taken
	 * from senderNumberInput.
	 */
	private String senderName, recipientNumber, smsText;
	Button submitButton;
	/**
	 * The encrypted payload sent as KEY_DATA.
	 */
	String requestData;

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
		setContentView(R.layout.activity_sms);

		helper = new ActivityHelper(
				NewRequestSmsActivity.this);

		// Reading the session shared preferences
		SharedPreferences pref = getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);
		// Missing keys give 0 for the ints and null for the strings; a null baseUrl makes the
		// request URL start with "null".
		userId = pref.getInt("KEY_id", 0);
		userName = pref.getString("KEY_userName", null);
		userLevel = pref.getInt("KEY_type", 0);
		deviceId = pref.getString("KEY_deviceId", null);
		brand = pref.getString("KEY_brand", null);
		balance = pref.getString("KEY_balance", null);
		baseUrl = pref.getString("KEY_url", null);
		lockState = pref.getInt("KEY_lock", 0);

		// Retrieving the data from the intent
		Intent intent = getIntent();
		userKey = intent.getStringExtra("KEY_userKey");
		serviceId = intent.getIntExtra("KEY_serviceId", 0);
		serviceName = intent.getStringExtra("KEY_serviceName");

		// Tab Menu Implementation code start
		TabHost tabs = (TabHost) findViewById(R.id.tabHost);
		tabs.setup();
		TabHost.TabSpec spec = tabs.newTabSpec(serviceName);
		spec.setContent(R.id.tab1);
		spec.setIndicator(serviceName);
		tabs.addTab(spec);

		TabHost.TabSpec reportsSpec = tabs.newTabSpec("Reports");
		reportsSpec.setContent(R.id.tab2);
		reportsSpec.setIndicator("Reports");
		tabs.addTab(reportsSpec);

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

		toolbar.setNavigationOnClickListener(new SmsActivityToSecondListener(
				NewRequestSmsActivity.this));

		progressDialog = new ProgressDialog(
				NewRequestSmsActivity.this);
		progressDialog.setMessage("Loading.....");
		// Non-cancelable, so the back key cannot dismiss it while the request is in flight.
		progressDialog.setCancelable(false);

		connectivity = new NetworkChecker(
				getApplicationContext());
		// This first sample is not used to decide anything in onCreate; submitSms takes a fresh
		// one before sending.
		internetAvailable = connectivity.isConnected();

		senderNameLayout = (TextInputLayout) findViewById(R.id.input_layout_sender_name);
		senderNumberLayout = (TextInputLayout) findViewById(R.id.input_layout_sender_number);
		messageInputLayout = (TextInputLayout) findViewById(R.id.input_layout_sms);

		senderNameInput = (EditText) findViewById(R.id.input_sender_name);
		senderNumberInput = (EditText) findViewById(R.id.input_sender_number);
		smsInput = (EditText) findViewById(R.id.input_sms);

		submitButton = (Button) findViewById(R.id.btn_submitSms);

		// Each watcher is handed its own EditText, so one watcher class can tell which of the
		// three fields changed.
		senderNameInput
				.addTextChangedListener(new SmsTextWatcher(
						NewRequestSmsActivity.this, senderNameInput));

		senderNumberInput
				.addTextChangedListener(new SmsTextWatcher(
						NewRequestSmsActivity.this, senderNumberInput));

		smsInput.addTextChangedListener(new SmsTextWatcher(
				NewRequestSmsActivity.this, smsInput));
		// Gives the message field's keyboard action to SmsAction, which receives this activity.
		smsInput.setOnEditorActionListener(new SmsAction(
				NewRequestSmsActivity.this));

		new HistoryReportMenu(NewRequestSmsActivity.this,
				userKey);
		new ServiceListController(
				NewRequestSmsActivity.this, userKey);

	}

	public void submitSms(View v) {

		// The check stops at the first failure, so only that field shows an error and gets focus.
		// For example, a bad sender name means the number and the message are not checked at all.
		if (!validateSenderName() || !validateNumber() || !validateSms()) {
			return;
		}

		// Connectivity is sampled again at submit time, since the onCreate value may be stale.
		connectivity = new NetworkChecker(
				getApplicationContext());
		internetAvailable = connectivity.isConnected();
		// The inputs are copied only when online; when offline the members keep their old values
		// and only the toast below appears.
		if (internetAvailable) {
			senderName = senderNameInput.getText().toString();
			recipientNumber = senderNumberInput.getText().toString();
			smsText = smsInput.getText().toString();
		}
		if (internetAvailable) {
			sendSms();
		} else {
			Toast.makeText(getApplicationContext(),
					"No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
	}

	/********************************************************************************
	 * 
	 * Method for sending sms
	 * 
	 ******************************************************************************/

	private void sendSms() {

		// Server request
		Map params = new HashMap();
		// Sent as HashMap text in no fixed key order; KEY_NUMBER carries the recipient and
		// KEY_SENDER the validated sender name.
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userLevel));
		params.put("KEY_SERVICE", String.valueOf(serviceId));
		params.put("KEY_NUMBER", recipientNumber);
		params.put("KEY_SENDER", senderName);
		params.put("KEY_SMS", smsText);
		// encrypt payload
		try {
			// If encryption throws, the exception is shown as a toast, requestData keeps its
			// previous value (null before the first success), and the request below is still sent.
			requestData = AesCipher.toHex(new AesCipher()
					.encrypt(params.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		progressDialog.show();

		// POSTs to baseUrl + "/sendmessege" with a 120000 ms timeout and zero retries; a new
		// Volley queue is built on every send, and SmsResponseListener or SmsErrorListener
		// receives the result.
		StringRequest stringRequest = new SmsRequest(
				this, Request.Method.POST, baseUrl + "/sendmessege",
				new SmsResponseListener(
						NewRequestSmsActivity.this),
				new SmsErrorListener(NewRequestSmsActivity.this));

		// Getting instance of Volley Request Queue
		RequestQueue requestQueue = Volley
				.newRequestQueue(this);

		// Setting timeout to 2 minutes without retries
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1.0f));

		// Adding request to request queue
		requestQueue.add(stringRequest);

		/* Volley Server request block code End */

	}

	/*****************************************************************************
	 * 
	 * Validation of After Filtration Sender Name
	 * 
	 *****************************************************************************/

	final boolean validateSenderName() {

		String senderName = senderNameInput.getText().toString();
		// The name must be 1 to 11 characters with no space character. "MyShop" passes, "My Shop"
		// fails, and a 12-character name fails; tabs and other whitespace are not checked.
		if (!(senderName.length() >= 1 && senderName.length() <= 11)
				|| senderName.contains(" ")) {
			senderNameLayout.setError("Enter valid Sender Name");
			focusAndShowInput(senderNameInput);
			return false;
		} else {
			senderNameLayout.setErrorEnabled(false);
		}

		return true;
	}

	/*****************************************************************************
	 * 
	 * Validation of Number
	 * 
	 *****************************************************************************/

	final boolean validateNumber() {

		// With matches() the whole input must be 11 digits: 01, then 1 or one of 5 to 9, then
		// eight more digits. "01712345678" passes; "01312345678" fails on the third digit, and
		// "+8801712345678" fails.
		String regex = "^?01[15-9]\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(senderNumberInput.getText()
				.toString());
		if (!matcher.matches()) {
			senderNumberLayout.setError(getString(R.string.err_msg_number));
			focusAndShowInput(senderNumberInput);

			return false;
		} else {
			senderNumberLayout.setErrorEnabled(false);
		}

		return true;
	}

	/*****************************************************************************
	 * 
	 * Validation of Sms
	 * 
	 *****************************************************************************/

	final boolean validateSms() {

		// A message of only spaces counts as empty, but the text that is sent is the untrimmed
		// original.
		if (smsInput.getText().toString().trim().isEmpty()) {
			messageInputLayout.setError("Write your SMS");
			focusAndShowInput(smsInput);
			return false;
		} else {
			messageInputLayout.setErrorEnabled(false);
		}

		return true;
	}

	/*****************************************************************************
	 * 
	 * SMS Request Cancel
	 * 
	 ******************************************************************************/
	public void cancelSmsRequest(View v) {
		// Closes the screen without sending anything.
		finish();
	}

}
