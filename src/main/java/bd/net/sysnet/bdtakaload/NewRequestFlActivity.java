/*
 * Reads the session from "MyPref" and the service from the intent, sets up tabs, the toolbar and a
 * two-entry type spinner, and attaches watchers to the number and amount fields. Nothing is
 * fetched on start. submitFl validates both fields, refreshes isConnected and shows the PIN
 * dialog, whose listeners are built with this activity. sendRequest takes no argument and reads
 * the pin field as it stands, so pin must be set before it runs; it encrypts the form into
 * requestData and posts it to /request.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Flexiload and mobile banking request screen: number, amount and type, confirmed with the PIN,
 * posted to /request.
 */
public class NewRequestFlActivity extends AppCompatActivity {

	private String brand, baseUrl, userName;
	private int lockState, userId, userLevel;
	String userKey, deviceId, serviceName;
	int serviceId;

	ProgressDialog progressDialog;
	TextInputLayout numberLayout, amountLayout;
	EditText numberInput, amountInput;
	private Spinner typeSpinner;
	Button submitButton;

	/**
	 * Taken in onCreate and taken again in submitFl just before the dialog opens; this class only
	 * writes it.
	 */
	Boolean isConnected = false;
	int inputMode = 1;
	/**
	 * Starts empty; sendRequest posts whatever it holds.
	 */
	String pin = "";
	String requestData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_request_fl);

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
		serviceId = intent.getIntExtra("KEY_serviceId", 0);
		serviceName = intent.getStringExtra("KEY_serviceName");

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

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(brand);
		setSupportActionBar(toolbar);
		ImageView imageViewSecure = (ImageView) toolbar.findViewById(R.id.image_view_secure);
		if (lockState == 1) {
			imageViewSecure.setImageResource(R.drawable.secure);
		} else {
			imageViewSecure.setImageResource(R.drawable.no_security);
		}
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
		toolbar.setNavigationOnClickListener(new FlOpenSecondClickListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading.....");
		progressDialog.setCancelable(false);

		isConnected = new NetworkChecker(getApplicationContext()).isConnected();

		numberLayout = (TextInputLayout) findViewById(R.id.input_layout_number);
		amountLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
		numberInput = (EditText) findViewById(R.id.input_number);
		amountInput = (EditText) findViewById(R.id.input_amount);
		typeSpinner = (Spinner) findViewById(R.id.spinner_type);
		submitButton = (Button) findViewById(R.id.btn_submit_fl);

		// serviceId 8 gets Prepaid/Postpaid and any other id gets Personal/Agent; sendRequest
		// sends position + 1, so the first entry is sent as "1" and the second as "2".
		String[] types = serviceId == 8 ? new String[]{"Prepaid", "Postpaid"} : new String[]{"Personal", "Agent"};
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);

		// Both fields use the same watcher class, with each instance given its own EditText.
		numberInput.addTextChangedListener(new AmountNumberTextWatcher(this, numberInput));
		amountInput.addTextChangedListener(new AmountNumberTextWatcher(this, amountInput));
		amountInput.setOnEditorActionListener(new FlEditorActionListener(this));

		new HistoryReportMenu(this, userKey);
		new ServiceListController(this, userKey);
	}

	private void focusAndShowInput(View view) {
		// The keyboard is forced visible only when the view actually took focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/** An 11 digit Bangladeshi mobile number: 01, an operator digit 3-9, then 8 digits. */
	final boolean validateNumber() {
		// For example, "01712345678" passes, while "01212345678" (third digit 2) and the 10-digit
		// "0171234567" fail.
		if (!Pattern.matches("^01[3-9]\\d{8}$", numberInput.getText().toString())) {
			numberLayout.setError(getString(R.string.err_msg_number));
			focusAndShowInput(numberInput);
			return false;
		}
		// Clearing the error on success removes a message left by an earlier failed attempt.
		numberLayout.setErrorEnabled(false);
		return true;
	}

	/** A whole amount of at least 10. */
	final boolean validateAmount() {
		String amount = amountInput.getText().toString();
		// Two to six digits with no leading zero, so 10 to 999999: "9", "050" and "1000000" all
		// fail.
		if (!amount.matches("^[1-9]\\d{1,5}$")) {
			amountLayout.setError("Enter amount (minimum 10)");
			focusAndShowInput(amountInput);
			return false;
		}
		amountLayout.setErrorEnabled(false);
		return true;
	}

	public void submitFl(View v) {
		// Short-circuit: the amount is checked, and its error shown, only once the number is
		// valid.
		if (!validateNumber() || !validateAmount()) {
			return;
		}
		// Refreshed here because the network may have changed since onCreate; the dialog opens
		// either way.
		isConnected = new NetworkChecker(getApplicationContext()).isConnected();
		showConfirmDialog();
	}

	private void showConfirmDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_request_pin, null);
		EditText pinInput = (EditText) view.findViewById(R.id.input_request_pin);

		// Confirm is given a null listener here and its real one after show(), because getButton
		// returns null before the dialog is shown and the builder's button handler would close the
		// dialog on every press. The replacement listener receives the dialog and so controls the
		// closing.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(serviceName)
				.setMessage("Number: " + numberInput.getText() + "\nAmount: " + amountInput.getText()
						+ "\nType: " + typeSpinner.getSelectedItem())
				.setView(view)
				.setPositiveButton("Confirm", null)
				.setNegativeButton("Cancel", null)
				.setCancelable(false)
				.create();
		dialog.show();

		Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		confirmButton.setOnClickListener(new FlSubmitClickListener(this, pinInput, dialog));
		// Cancel's handler is replaced too, so FlDismissClickListener runs instead of the default
		// close.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new FlDismissClickListener(this, dialog));
		pinInput.setOnFocusChangeListener(new FlFocusListener(this, pinInput));
		pinInput.setOnEditorActionListener(new FlButtonEditorListener(this, confirmButton));
		// Focus is requested after the listeners are attached, so FlFocusListener sees this first
		// focus change.
		pinInput.requestFocus();
	}

	/**
	 * The map's toString text, such as "{KEY_AMOUNT=50, KEY_TYPE=1, ...}" in no fixed key order,
	 * is passed through AesCipher.encrypt and then AesCipher.toHex.
	 */
	final void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERID", String.valueOf(userId));
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userLevel));
		params.put("KEY_SERVICE", String.valueOf(serviceId));
		params.put("KEY_NUMBER", numberInput.getText().toString());
		params.put("KEY_AMOUNT", amountInput.getText().toString());
		params.put("KEY_TYPE", String.valueOf(typeSpinner.getSelectedItemPosition() + 1));
		params.put("KEY_PIN", pin);
		try {
			requestData = AesCipher.toHex(new AesCipher().encrypt(params.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			// A cipher failure sends nothing and shows no progress dialog.
			return;
		}

		progressDialog.show();
		StringRequest request = new FlSubmitRequest(this, Request.Method.POST, baseUrl + "/request",
				new FlSubmitResponse(this), new FlSubmitErrorListener(this));
		// Two-minute timeout with zero retries, so Volley never resends the /request post; a new
		// queue is built on each call.
		request.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1.0f));
		Volley.newRequestQueue(this).add(request);
	}
}
