/*
 * Runs the pack-recharge screen for one operator. onCreate reads login values from the "MyPref"
 * preferences and the service and operator from the launching intent, builds two tabs and the
 * toolbar, and, when online, loads the operator's pack amounts into a three-column grid. Grid taps
 * go to Pack2AmountClickListener. showConfirmDialog and submitRequest are package-visible, so
 * listener classes in this package that receive this activity can call them. Both network calls
 * follow one pattern: map the parameters, AES-encrypt the map's string form into a hex field, show
 * the blocking loading dialog, and queue a single-attempt POST to baseUrl plus a sub-path.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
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

public class NewRequestForPackActivity2 extends AppCompatActivity {

    ActivityHelper appHelper;
    private Toolbar toolbar;

    private String brand;
    String userKey;

    private String userName;
    private int userId;
    private int userLevel;
    String deviceId;

    private String balance;
    private String serviceName;
    private String operatorId;
    String operatorName;
    int serviceId;

    private String baseUrl;
    private int lockState;

    /**
     * These package-private values are what submitRequest sends and showConfirmDialog displays;
     * number and pin start empty and type starts as "1" until something in the package assigns
     * them.
     */
    String number = "";
    String amount;
    String type = "1";
    String pin = "";
    /**
     * Shown in the confirm dialog through String.valueOf, so a cost of 20 appears as "20.0".
     */
    double cost;

    private List leftList = new ArrayList();
    private List middleList = new ArrayList();
    private List rightList = new ArrayList();

    /**
     * Each holds the hex text of the last successful encryption; the request objects are built
     * with this activity, so the value is kept on a field instead of a local.
     */
    String encryptedRequestBody;
    String encryptedAmountBody;
    String encryptedData;

    private NetworkChecker connectivity;
    Boolean connected = false;

    TextInputLayout numberLayout;
    EditText numberInput;

    ProgressDialog loadingDialog;

    RecyclerView amountList;
    private GridLayoutManager layoutManager;
    PackAmountAdapter amountAdapter;
    ArrayList amountItems;
    String[] prefixArray;
    String prefix;
    String[] amountIds;
    String[] amounts;
    String[] amountDescriptions;

    AlertDialog alertDialog;
    List<String> storedPrefixes = new ArrayList<String>();

    /**
     * The keyboard is forced visible only when requestFocus returns true, that is, when the view
     * actually took focus.
     */
    private void requestFocusWithKeyboard(View view) {

        if (view.requestFocus()) {

            getWindow().setSoftInputMode(

                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }

    }

    /**
     * Requests the pack amount list for the current user and operator; the loading dialog must
     * already be built, which onCreate does before calling this.
     */
    private void loadAmountList() {

        String REQUEST_AMOUNT_LIST_URL_SUB_PATH = "/pkgAmountList";

        Map<String, String> params = new HashMap<>();

        // String.valueOf on a null user name yields the text "null", so a missing preference is
        // sent as that word.
        params.put("KEY_USERNAME", String.valueOf(userName));
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_OPARATOR", operatorId);

        try {

            // HashMap.toString gives "{KEY=value, ...}" in hash order, not insertion order, and
            // that text is what gets encrypted.
            encryptedAmountBody = AesCipher.toHex(new AesCipher().encrypt(params.toString()));

        } catch (Exception e) {
            // On failure only a toast is shown and the code goes on, so the field keeps its
            // earlier value, null on the first call.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        loadingDialog.show();

        StringRequest loadAmountRequest = new Pack2AmountRequest(

                this,

                Request.Method.POST,

                baseUrl + REQUEST_AMOUNT_LIST_URL_SUB_PATH,

                new AmountResponseListener(this),

                new AmountErrorListener(this)

        );
        // Volley.newRequestQueue creates and starts a fresh queue on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // 120000 ms timeout, 0 retries and a backoff of 1.0 mean exactly one attempt that may wait
        // up to two minutes.
        loadAmountRequest.setRetryPolicy(new DefaultRetryPolicy(

                120000,

                0,

                1.0f

        ));

        requestQueue.add(loadAmountRequest);

    }

    /**
     * Fills a title-less confirm dialog with operator, amount, number and cost; confirm goes to
     * RetryClickListener and cancel to DismissDialogClickListener, and both get the dialog so they
     * can close it.
     */
    final void showConfirmDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_pack);
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.show();

        //TextView ID

        TextView opTextView = (TextView) dialog.findViewById(R.id.text_operator);
        TextView amountTextView = (TextView) dialog.findViewById(R.id.text_amount);
        TextView typeTextView = (TextView) dialog.findViewById(R.id.text_type);
        TextView costTextView = (TextView) dialog.findViewById(R.id.text_cost);
        TextView numberTextView = (TextView) dialog.findViewById(R.id.text_number);

        opTextView.setText(operatorName);
        amountTextView.setText(amount);
        // This row always reads "Prepaid", whatever the type field holds.
        typeTextView.setText("Prepaid");
        numberTextView.setText(number);
        costTextView.setText(String.valueOf(cost));

        Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new RetryClickListener(this, dialog));

        cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));

    }

    /**
     * Sends the recharge with the current number, amount, type and pin, using the same encrypt,
     * show-dialog and single-attempt POST steps as loadAmountList.
     */
    final void submitRequest() {

        String REQUEST_SUBMIT_URL_SUB_PATH = "/request";

        Map<String, String> params = new HashMap<>();

        params.put("KEY_USERID", String.valueOf(userId));
        // Unlike loadAmountList, the raw user name goes in, so a null shows up as "null" only
        // through the map's string form.
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_SERVICE", String.valueOf(serviceId));
        params.put("KEY_NUMBER", number);
        params.put("KEY_AMOUNT", amount);
        params.put("KEY_TYPE", type);
        params.put("KEY_PIN", pin);

        try {

            encryptedRequestBody = AesCipher.toHex(new AesCipher().encrypt(params.toString()));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        loadingDialog.show();

        StringRequest loadSubmitRequest = new Pack2SubmitRequest(

                this,

                Request.Method.POST,

                baseUrl + REQUEST_SUBMIT_URL_SUB_PATH,

                new SubmitResponseListener(this),

                new SubmitErrorListener(this)

        );
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        loadSubmitRequest.setRetryPolicy(new DefaultRetryPolicy(

                120000,

                0,

                1.0f

        ));

        requestQueue.add(loadSubmitRequest);

    }

    /**
     * matches() needs the whole input to be exactly 11 digits: "01712345678" passes, while
     * "+8801712345678", "0171234567" and an empty field fail and move focus back with the
     * keyboard.
     */
    final boolean validateNumber() {

        boolean isNumberValid;

        String numberPattern = "\\b\\d{11}\\b";

        Pattern pattern = Pattern.compile(numberPattern);

        Matcher matcher = pattern.matcher(numberInput.getText().toString());

        if (!matcher.matches()) {

            numberLayout.setError(getString(R.string.err_msg_number));

            requestFocusWithKeyboard(numberInput);

            isNumberValid = false;

        } else {

            // Turning error display off also clears any error left from an earlier failed check.
            numberLayout.setErrorEnabled(false);

            isNumberValid = true;

        }

        return isNumberValid;

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_request_for_pack_activity2);

        appHelper = new ActivityHelper(this);

        amountItems = new ArrayList<>();

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        //to get user existing token information from shared preference

        userId = pref.getInt("KEY_id", 0);
        // Missing preferences fall back to 0 or null, and baseUrl null would turn request URLs
        // into "null/..." strings.
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);

        brand = pref.getString("KEY_brand", null);
        balance = pref.getString("KEY_balance", null);
        baseUrl = pref.getString("KEY_url", null);

        lockState = pref.getInt("KEY_lock", 0);

        Intent activityThatCalled = getIntent();

        userKey = activityThatCalled.getStringExtra("KEY_userKey");
        // getIntExtra returns 0 when the caller set no service id.
        serviceId = activityThatCalled.getIntExtra("KEY_serviceId", 0);
        serviceName = activityThatCalled.getStringExtra("KEY_serviceName");

        operatorId = activityThatCalled.getStringExtra("KEY_operatorId");
        operatorName = activityThatCalled.getStringExtra("KEY_operatorName");

        TabHost host = (TabHost)findViewById(R.id.tabHost);
        // setup() must run before addTab on a TabHost found by id, or adding tabs throws.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        host.addTab(spec);

        //Tab 2
        TabHost.TabSpec reportsSpec = host.newTabSpec("Reports");
        reportsSpec.setContent(R.id.tab2);
        reportsSpec.setIndicator("Reports");
        host.addTab(reportsSpec);

        // Initializing Toolbar and setting it as the actionbar

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);

        // getSupportActionBar() returns the toolbar only after this call, so the following lines
        // depend on this order.
        setSupportActionBar(toolbar);

        ImageView toolbarImageView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        // Only a stored value of 1 shows the secure icon; 0, the default, and any other value show
        // the no-security one.
        if (lockState == 1) {

            toolbarImageView.setImageResource(R.drawable.secure);

        } else {

            toolbarImageView.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        // navigation icon click listener

        toolbar.setNavigationOnClickListener(new Pack2SecondClickListener(this));

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);

        connectivity = new NetworkChecker(getApplicationContext());

        // Connectivity is checked once here; when offline only a toast is shown and the grid stays
        // empty.
        connected = connectivity.isConnected();

        new HistoryReportMenu(this, userKey);

        new ServiceListController(this, userKey);

        // Three columns: seven amounts fill two full rows and one item on a third.
        layoutManager = new GridLayoutManager(this, 3);

        amountList = (RecyclerView) findViewById(R.id.recycler_view_amount_pack);

        amountList.setHasFixedSize(true);

        amountList.setLayoutManager(layoutManager);

        if (connected) {

            loadAmountList();

        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();

        }

        // The touch listener is attached even when offline, so it works once items are present.
        amountList.addOnItemTouchListener(new RecyclerItemClickListener(this, new Pack2AmountClickListener(this)));


    }
}
