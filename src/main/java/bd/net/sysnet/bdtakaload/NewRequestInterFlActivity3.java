/*
 * Lets a user pick an international top-up amount and submit it for a number, country and operator
 * that the calling screen passes in as intent extras. onCreate reads the session from the "MyPref"
 * preferences and the extras, builds the two tabs and the toolbar, and, when a connection is
 * present, posts an encrypted amount-list request. Taps on the three-column amount grid go to
 * AmountItemClickListener. The package-visible validateNumber, showConfirmDialog and submitRequest
 * carry the later steps: they check the typed number, show the chosen values for confirmation, and
 * post the order. Each request encrypts the parameter map's text into a hex field and shows the
 * shared progress dialog before it is queued.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRequestInterFlActivity3 extends AppCompatActivity {

	// Dynamic Toolbar Variable Declaration
	private Toolbar toolbar;
	private String brand, balance, baseUrl;
	String deviceId;
	private int lockState, userId, userLevel;
	private String userName, operatorId, countryId;
	String userKey, operatorName, countryName;
	String amount;
	int serviceId;
	private String serviceName;

	/**
	 * number, type and pin start as empty, "1" and empty, and submitRequest sends whatever they
	 * hold when it runs, so the default type "1" and an empty PIN go out unless something sets
	 * them first.
	 */
	String number = "";
	String type = "1";
	String pin = "";
	private List pendingAmounts = new ArrayList();
	private List pendingCountries = new ArrayList();
	private List pendingOperators = new ArrayList();

	String unusedText;
	String[] amountIds;
	String[] amounts;

	// Network checker variable declaration
	private NetworkChecker connectivity;
	Boolean internetAvailable = false;

	ProgressDialog progressDialog;

	List pendingList = new ArrayList();

	AmountAdapter amountAdapter;

	RecyclerView amountRecyclerView;
	ArrayList amountItems;
	private GridLayoutManager layoutManager;
	AlertDialog alertDialog;

	ActivityHelper helper;
	TextInputLayout numberInputLayout;
	EditText numberInput;

	String[] prices;

	/**
	 * Shown in the confirm dialog through String.valueOf(double), so a price of 10 appears as
	 * "10.0" and 12.5 as "12.5".
	 */
	double price;

	/**
	 * Hex text of the encrypted parameters, written by loadAmountList and submitRequest
	 * respectively; a failed encryption leaves the previous value, which is null before the first
	 * success.
	 */
	String intAmountPayload, intRequestPayload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_request_inter_fl_activity3);
		helper = new ActivityHelper(this);
		amountItems = new ArrayList();

		SharedPreferences pref = getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		// Missing keys give 0 for the ints and null for the strings; a null baseUrl makes every
		// request URL start with the text "null".
		userId = pref.getInt("KEY_id", 0);
		userName = pref.getString("KEY_userName", null);
		userLevel = pref.getInt("KEY_type", 0);
		deviceId = pref.getString("KEY_deviceId", null);
		brand = pref.getString("KEY_brand", null);
		balance = pref.getString("KEY_balance", null);
		baseUrl = pref.getString("KEY_url", null);
		lockState = pref.getInt("KEY_lock", 0);

		Intent intent = getIntent();
		userKey = intent.getStringExtra("KEY_userKey");
		serviceId = intent.getIntExtra("KEY_serviceId", 0);
		serviceName = intent.getStringExtra("KEY_serviceName");
		countryId = intent.getStringExtra("KEY_countryId");
		countryName = intent.getStringExtra("KEY_countryName");
		operatorId = intent.getStringExtra("KEY_operatorId");
		operatorName = intent.getStringExtra("KEY_operatorName");

		// Tab Menu Implementation code start
		TabHost tabs = (TabHost) findViewById(R.id.tabHost);
		tabs.setup();
		// The first tab uses serviceName both as its tag and as its visible label.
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
		// These calls depend on setSupportActionBar having run first, since getSupportActionBar
		// returns null until a toolbar has been set.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home); // Or Drawable

		toolbar.setNavigationOnClickListener(new ClickInterFl3ToSecondListener(
				NewRequestInterFlActivity3.this));

		progressDialog = new ProgressDialog(
				NewRequestInterFlActivity3.this);
		progressDialog.setMessage("Loading.....");
		// Non-cancelable, so the back key cannot dismiss it while a request is pending; it stays
		// up until code dismisses it.
		progressDialog.setCancelable(false);

		connectivity = new NetworkChecker(
				getApplicationContext());
		// Connectivity is sampled only once here, so when it is off the amount list is never
		// fetched; the user sees a toast and this class makes no retry.
		internetAvailable = connectivity.isConnected();

		new HistoryReportMenu(
				NewRequestInterFlActivity3.this, userKey);
		new ServiceListController(
				NewRequestInterFlActivity3.this, userKey);

		layoutManager = new GridLayoutManager(
				NewRequestInterFlActivity3.this, 3);
		amountRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_amount);
		amountRecyclerView.setHasFixedSize(true);
		amountRecyclerView.setLayoutManager(layoutManager);

		if (internetAvailable) {
			loadAmountList();
		} else {
			Toast.makeText(getApplicationContext(),
					"No Internet Connection.", Toast.LENGTH_SHORT).show();
		}

		// Grid touches go through RecyclerItemClickListener to AmountItemClickListener, which is
		// given this activity so it can act on the chosen amount.
		amountRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
				NewRequestInterFlActivity3.this, new AmountItemClickListener(
						NewRequestInterFlActivity3.this)));

	}

	// Input focus and show keyboard manually
	private void focusAndShowInput(View view) {
		// The keyboard is forced visible only when the view actually takes focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	private void loadAmountList() {

		// Server request
		Map params = new HashMap();
		// String.valueOf turns a null userName into the text "null". Keys go out exactly as
		// written, including the spelling KEY_OPARATOR.
		params.put("KEY_USERNAME", String.valueOf(userName));
		params.put("KEY_USERLEVEL", String.valueOf(userLevel));
		params.put("KEY_COUNTRY", countryId);
		params.put("KEY_OPARATOR", operatorId);

		try {
			// HashMap.toString gives text such as {KEY_COUNTRY=5, KEY_USERLEVEL=2, ...} with no
			// fixed key order, and that whole string is encrypted and hex-encoded. If this throws,
			// the exception is shown as a toast but the request below is still sent.
			intAmountPayload = AesCipher.toHex(new AesCipher()
					.encrypt(params.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		progressDialog.show();
		// POSTs to baseUrl + "/intAmountList" with a 120000 ms (60000 * 2) timeout and zero
		// retries, so the 1.0 backoff multiplier never applies. Success and failure go to
		// AmountResponseListener2 and AmountErrorListener2, and a fresh Volley queue is created
		// for each call.
		StringRequest stringRequest = new InterFlActivity3SecondRequest(
				this, Request.Method.POST, baseUrl + "/intAmountList",
				new AmountResponseListener2(NewRequestInterFlActivity3.this),
				new AmountErrorListener2(NewRequestInterFlActivity3.this));

		// Getting instance of Volley Request Queue
		RequestQueue requestQueue = Volley
				.newRequestQueue(this);

		// Setting timeout to 2 minutes without retries
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1.0f));

		// Adding request to request queue
		requestQueue.add(stringRequest);

		/* Volley Server request block code End */

	}

	// The number must contain at least 9 digits
	final boolean validateNumber() {
		// Allows leading -, +, / or whitespace, then at least nine digits, each of which may be
		// followed by those separators. "+880 17-1234" holds nine digits and passes; "12345678"
		// has eight and fails, as does any letter.
		Pattern pattern_number = Pattern.compile("^[-+\\/\\s]*([0-9][-+\\/\\s]*){9,}$");


		Matcher matcher_number = pattern_number.matcher(numberInput.getText()
				.toString());

		// On failure only the error text is set, the field is focused and the keyboard is shown;
		// nothing is sent.
		if (!matcher_number.matches()) {
			numberInputLayout.setError("Minimum 9 digit");
			focusAndShowInput(numberInput);

			return false;
		} else {
			// Disabling the error also clears a message left over from an earlier failed check.
			numberInputLayout.setErrorEnabled(false);
		}

		return true;
	}

	// Pop Up alert Confirm Dialog
	final void showConfirmDialog() {
		final Dialog dialog = new Dialog(NewRequestInterFlActivity3.this);
		dialog.requestWindowFeature(
				android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm_international);
		// Non-cancelable, so only the confirm or cancel button closes it.
		dialog.setCancelable(false);
		// findViewById on the dialog works here because setContentView has already inflated the
		// layout.
		dialog.show();

		TextView countryText = (TextView) dialog
				.findViewById(R.id.text_country);
		TextView operatorText = (TextView) dialog
				.findViewById(R.id.text_operator);
		TextView amountText = (TextView) dialog
				.findViewById(R.id.text_amount);
		TextView typeText = (TextView) dialog
				.findViewById(R.id.text_type);
		TextView costText = (TextView) dialog.findViewById(R.id.text_cost);
		TextView numberText = (TextView) dialog
				.findViewById(R.id.text_number);

		countryText.setText(countryName);
		operatorText.setText(operatorName);
		amountText.setText(amount);
		// The type label is always "Prepaid", whatever the type field holds.
		typeText.setText("Prepaid");
		numberText.setText(number);
		costText.setText(String.valueOf(price));

		Button confirmDialogBtn = (Button) dialog
				.findViewById(R.id.btn_confirm);
		Button cancelDialogBtn = (Button) dialog
				.findViewById(R.id.btn_cancel);

		// Both button listeners receive the dialog so that they can close it; the confirm path
		// goes through NetCheckListener.
		confirmDialogBtn.setOnClickListener(new NetCheckListener(
				NewRequestInterFlActivity3.this, dialog));

		cancelDialogBtn.setOnClickListener(new ClickDialogListener(
				NewRequestInterFlActivity3.this, dialog));

	}

	final void submitRequest() {

		// Server request
		Map params = new HashMap();
		// Unlike the amount-list request, this one sends the user id, service, number, amount,
		// type, PIN and the key KEY_OPERATOR.
		params.put("KEY_USERID", String.valueOf(userId));
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userLevel));
		params.put("KEY_SERVICE", String.valueOf(serviceId));
		params.put("KEY_NUMBER", number);
		params.put("KEY_AMOUNT", amount);
		params.put("KEY_TYPE", type);
		params.put("KEY_PIN", pin);
		params.put("KEY_COUNTRY", countryId);
		params.put("KEY_OPERATOR", operatorId);
		try {
			// Same encryption path as loadAmountList: the map's toString text is encrypted and
			// hex-encoded, and on failure a toast appears but the request still proceeds.
			intRequestPayload = AesCipher.toHex(new AesCipher()
					.encrypt(params.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		progressDialog.show();

		// POSTs the order to baseUrl + "/intRequest" under the same two-minute, no-retry policy,
		// with InterFlActivity3ResponseListener and InterFlActivity3ErrorListener receiving the
		// outcome.
		StringRequest stringRequest = new InterFlActivity3DataRequest(
				this, Request.Method.POST, baseUrl + "/intRequest",
				new InterFlActivity3ResponseListener(
						NewRequestInterFlActivity3.this),
				new InterFlActivity3ErrorListener(
						NewRequestInterFlActivity3.this));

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
