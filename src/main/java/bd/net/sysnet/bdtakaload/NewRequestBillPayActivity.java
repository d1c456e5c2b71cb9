/*
 * Reads the session from the "MyPref" preferences and the service from the launching intent,
 * builds the two tabs and the toolbar, and, if online, posts to /billerList. submitBill validates
 * the inputs and opens a PIN dialog with BillPayConfirmListener. sendRequest(pin) encrypts the
 * form into requestData and posts it to /request. Both posts share send, one ProgressDialog and
 * BillPayErrorListener. billerIds must list ids in the same order as the biller spinner's entries.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

/**
 * Bill pay screen: the biller list from /billerList, then the account number and the amount,
 * paid with the PIN through /request.
 */
public class NewRequestBillPayActivity extends AppCompatActivity {

	private String brand, baseUrl, userName;
	private int lockState, userId, userLevel;
	String userKey, deviceId, serviceName;
	int serviceId;

	ProgressDialog progressDialog;
	Spinner billerSpinner;
	/**
	 * Never assigned in this class; until they are filled elsewhere both are null and submitBill
	 * refuses to go on.
	 */
	String[] billerIds, billerNames;
	private TextInputLayout accountLayout, amountLayout;
	private EditText accountInput, amountInput;
	/**
	 * Holds the encrypted form of the last request; it is set before the request object, which is
	 * given this activity, is created.
	 */
	String requestData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_request_bill_pay);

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
		// Only lock state 1 shows the secure icon; 0, the default when the key is unset, and any
		// other value show no_security.
		if (lockState == 1) {
			imageViewSecure.setImageResource(R.drawable.secure);
		} else {
			imageViewSecure.setImageResource(R.drawable.no_security);
		}
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
		toolbar.setNavigationOnClickListener(new BillPayToSecondListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading.....");
		progressDialog.setCancelable(false);

		billerSpinner = (Spinner) findViewById(R.id.spinner_biller);
		accountLayout = (TextInputLayout) findViewById(R.id.input_layout_account);
		amountLayout = (TextInputLayout) findViewById(R.id.input_layout_bill_amount);
		accountInput = (EditText) findViewById(R.id.input_account);
		amountInput = (EditText) findViewById(R.id.input_bill_amount);

		// Neither object is kept, so whatever they do happens in their constructors with this
		// activity and the user key.
		new HistoryReportMenu(this, userKey);
		new ServiceListController(this, userKey);

		// Checked once: when offline no biller list is requested, billerIds stays null and
		// submitBill can only answer "Select Biller".
		if (new NetworkChecker(getApplicationContext()).isConnected()) {
			progressDialog.show();
			send(new BillPayRequest(this, Request.Method.POST, baseUrl + "/billerList",
					new BillerListResponse(this), new BillPayErrorListener(this)));
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
	}

	private void send(StringRequest request) {
		// Two-minute timeout and zero retries, so Volley never resends a request that timed out;
		// each call also builds a new request queue.
		request.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1.0f));
		Volley.newRequestQueue(this).add(request);
	}

	public void submitBill(View v) {
		if (billerIds == null || billerIds.length == 0) {
			Toast.makeText(getApplicationContext(), "Select Biller", Toast.LENGTH_SHORT).show();
			return;
		}
		// 4 to 20 digits and nothing else: "1234" passes, while "123" or "12-34" fails.
		if (!accountInput.getText().toString().matches("^\\d{4,20}$")) {
			accountLayout.setError("Enter the account number");
			accountInput.requestFocus();
			return;
		}
		accountLayout.setErrorEnabled(false);
		// 1 to 9999999 with no leading zero: "500" passes, while "0500" and "12345678" fail.
		if (!amountInput.getText().toString().matches("^[1-9]\\d{0,6}$")) {
			amountLayout.setError("Enter amount");
			amountInput.requestFocus();
			return;
		}
		amountLayout.setErrorEnabled(false);

		// Inflated without a parent because AlertDialog.setView attaches it.
		View view = getLayoutInflater().inflate(R.layout.dialog_request_pin, null);
		EditText pinInput = (EditText) view.findViewById(R.id.input_request_pin);
		// The summary shows the spinner's current item. Confirm gets the PIN field itself rather
		// than its text, so it can read what is typed after the dialog opens. Cancel has no
		// listener and only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle(serviceName)
				.setMessage("Biller: " + billerSpinner.getSelectedItem()
						+ "\nAccount: " + accountInput.getText()
						+ "\nAmount: " + amountInput.getText())
				.setView(view)
				.setPositiveButton("Confirm", new BillPayConfirmListener(this, pinInput))
				.setNegativeButton("Cancel", null)
				.setCancelable(false)
				.show();
	}

	/**
	 * The biller id is billerIds at the spinner's position, so the two must line up.
	 * HashMap.toString yields "{KEY=value, ...}" in no fixed key order, and that text is what gets
	 * encrypted.
	 */
	final void sendRequest(String pin) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERID", String.valueOf(userId));
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userLevel));
		params.put("KEY_SERVICE", String.valueOf(serviceId));
		params.put("KEY_BILLER", billerIds[billerSpinner.getSelectedItemPosition()]);
		params.put("KEY_NUMBER", accountInput.getText().toString());
		params.put("KEY_AMOUNT", amountInput.getText().toString());
		params.put("KEY_PIN", pin);
		try {
			requestData = AesCipher.toHex(new AesCipher().encrypt(params.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			// On a cipher failure nothing is sent and the progress dialog is never shown.
			return;
		}
		progressDialog.show();
		send(new BillPayRequest(this, Request.Method.POST, baseUrl + "/request",
				new BillPayResponse(this), new BillPayErrorListener(this)));
	}
}
