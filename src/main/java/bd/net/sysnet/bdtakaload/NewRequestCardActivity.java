/*
 * Reads the session from "MyPref" and the service from the intent, sets up the tabs and the
 * toolbar, and, if online, posts to /cardOperatorList. loadAmounts resets the amount list and, for
 * any operator position but 0, remembers the operator id and posts to /cardAmountList. submitCard
 * checks both choices and opens a PIN dialog with CardConfirmListener. sendRequest(pin) encrypts
 * the form into requestData and posts it to /request. The id arrays are indexed by spinner
 * position, so each must line up with its spinner.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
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
 * Prepaid card screen: the operator list, then the card amounts of the chosen operator; the card is
 * bought with the PIN through /request.
 */
public class NewRequestCardActivity extends AppCompatActivity {

	private String brand, baseUrl, userName;
	private int lockState, userId, userLevel;
	String userKey, deviceId, serviceName;
	int serviceId;

	ProgressDialog progressDialog;
	Spinner operatorSpinner, amountSpinner;
	/**
	 * None of these arrays is assigned in this class; they stay null until they are filled
	 * elsewhere.
	 */
	String[] operatorIds, operatorNames, amountIds, amountValues;
	/**
	 * Copied in loadAmounts, so sendRequest uses the operator whose amounts were loaded, not
	 * whatever the spinner shows later.
	 */
	String selectedOperatorId;
	String requestData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_request_card);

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
		toolbar.setNavigationOnClickListener(new CardToSecondListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading.....");
		progressDialog.setCancelable(false);

		operatorSpinner = (Spinner) findViewById(R.id.spinner_operator);
		amountSpinner = (Spinner) findViewById(R.id.spinner_amount);
		operatorSpinner.setOnItemSelectedListener(new CardOperatorSelectListener(this));

		new HistoryReportMenu(this, userKey);
		new ServiceListController(this, userKey);

		// Checked once at start; when offline, no operator list is requested.
		if (new NetworkChecker(getApplicationContext()).isConnected()) {
			progressDialog.show();
			send(new CardOperatorRequest(this, Request.Method.POST, baseUrl + "/cardOperatorList",
					new CardOperatorResponse(this), new CardErrorListener(this)));
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
	}

	private void send(StringRequest request) {
		// Two-minute timeout with zero retries: a timed-out post is not resent. Each call also
		// creates a new request queue.
		request.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1.0f));
		Volley.newRequestQueue(this).add(request);
	}

	final void loadAmounts(int operatorPosition) {
		// Cleared before the position check, so an old amount list is never sent with a different
		// operator, and submitCard answers "Select Amount" until amountIds is filled again.
		amountIds = null;
		amountValues = null;
		amountSpinner.setAdapter(null);
		// Position 0 is the first spinner slot and loads nothing; choosing position 2, for
		// example, posts with operatorIds[2].
		if (operatorPosition == 0) {
			return;
		}
		selectedOperatorId = operatorIds[operatorPosition];
		progressDialog.show();
		send(new CardAmountRequest(this, Request.Method.POST, baseUrl + "/cardAmountList",
				new CardAmountResponse(this), new CardAmountErrorListener(this)));
	}

	public void submitCard(View v) {
		// getSelectedItemPosition returns -1 when nothing is selected, so < 1 rejects that case as
		// well as the first slot.
		if (operatorSpinner.getSelectedItemPosition() < 1) {
			Toast.makeText(getApplicationContext(), "Select Operator", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only presence is checked; the card sent is whatever sits in amountIds at the amount
		// spinner's current position.
		if (amountIds == null || amountIds.length == 0) {
			Toast.makeText(getApplicationContext(), "Select Amount", Toast.LENGTH_SHORT).show();
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.dialog_request_pin, null);
		EditText pinInput = (EditText) view.findViewById(R.id.input_request_pin);
		new AlertDialog.Builder(this)
				.setTitle(serviceName)
				.setMessage("Operator: " + operatorSpinner.getSelectedItem()
						+ "\nAmount: " + amountSpinner.getSelectedItem())
				.setView(view)
				.setPositiveButton("Confirm", new CardConfirmListener(this, pinInput))
				.setNegativeButton("Cancel", null)
				.setCancelable(false)
				.show();
	}

	/**
	 * The card id is amountIds at the amount spinner's position with no offset, unlike the
	 * operator list. The map's toString text, in no fixed key order, is what gets encrypted.
	 */
	final void sendRequest(String pin) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_USERID", String.valueOf(userId));
		params.put("KEY_USERNAME", userName);
		params.put("KEY_USERLEVEL", String.valueOf(userLevel));
		params.put("KEY_SERVICE", String.valueOf(serviceId));
		params.put("KEY_OPERATOR", selectedOperatorId);
		params.put("KEY_CARD", amountIds[amountSpinner.getSelectedItemPosition()]);
		params.put("KEY_PIN", pin);
		try {
			requestData = AesCipher.toHex(new AesCipher().encrypt(params.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			// A cipher failure sends nothing and leaves the progress dialog hidden.
			return;
		}
		progressDialog.show();
		send(new CardSubmitRequest(this, Request.Method.POST, baseUrl + "/request",
				new CardSubmitResponse(this), new CardErrorListener(this)));
	}
}
