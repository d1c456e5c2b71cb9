/*
 * Startup screen that makes sure a server URL is stored, then begins a server session and can
 * collect a numeric PIN for the stored user. onCreate reads url, userName and password from
 * MyPref, writes a default URL back if none is saved, and calls startSession only when a
 * connection is present. startSession and requestLogin each show the blocking progress dialog and
 * post to url plus /sTart or /login through one lazily created RequestQueue, with this activity
 * passed to each request and its listeners. showPinDialog builds the PIN dialog, whose buttons and
 * watchers are given this activity, and validatePin checks the entered PIN.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class FakeActivity extends AppCompatActivity{

    String url = "";
    TextView comNameView;
    private TextView loginNameView;
    TextView attemptCountView;
    String androidId;
    String userName;
    String password;
    String message;
    /**
     * Static, so a single value is shared by every instance and can be reached without one.
     */
    public static String brandName;
    int attempts = 0;
    ProgressDialog progressDialog;
    /**
     * Shared by startSession and requestLogin and created on first use, so both requests go
     * through one queue.
     */
    RequestQueue requestQueue;
    AlertDialog pinDialog;
    TextInputLayout pinLayout;
    EditText pinInput;
    private NetworkChecker connectionChecker;
    private Boolean connected = false;
    String tag;
    ActivityHelper helper;
    String appTitle = "Topup App";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake);
        helper = new ActivityHelper(this);

        SharedPreferences  appDetails   = getSharedPreferences("MyPref", MODE_PRIVATE);
        url                             = appDetails.getString("KEY_url", null);
        userName                        = appDetails.getString("KEY_userName", null);
        password                        = appDetails.getString("KEY_password", null);

        //Falling back to the default server when no URL is stored
        if (url == null || url.isEmpty()) {
            String brand = "topup.example";
            url = "http://" + brand + "/AndroPreRS";

            // commit() writes synchronously, so the default is stored before anything later in
            // this launch reads it; the key is written only when it was absent or empty, so a
            // saved URL is never overwritten.
            SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            editor.putString("KEY_url", url);
            editor.commit();
        }

        comNameView = (TextView) findViewById(R.id.com_name);

        //Loading dialog Initiating
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        //Getting Android id
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        //Initializing the Connection Checker
        connectionChecker = new NetworkChecker(getApplicationContext());

        //Checking if Internet is Connected
        connected = connectionChecker.isConnected();
        // Without a connection no session is started and no retry is scheduled; the user sees only
        // the toast.
        if(connected) {
            startSession();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public void startSession()
    {
        // Shown before the request is queued; because it is non-cancelable, it stays until code
        // dismisses it.
        progressDialog.show();
        StartRequest startRequest = new StartRequest(
                this,
                Request.Method.POST,
                url + "/sTart",
                new StartResponseListener(this),
                new StartErrorListener(this)
        );
        //Creating the Request Queue once for this screen
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        //Setting the retry policy and adding the request to the queue
        startRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        120000,
                        0,
                        1.0F
                )
        );
        // The retry policy gives a 120000 ms timeout, no retries and a multiplier of 1.0, so a
        // single failed attempt is delivered to StartErrorListener.
        requestQueue.add(startRequest);
    }

    /***
     * Login Waiting Request
     */
    final void requestLogin() {
        // Uses the same dialog, queue and retry policy as startSession and differs only in
        // endpoint and listeners.
        progressDialog.show();
        LoginRequest loginRequest = new LoginRequest(
                this,
                Request.Method.POST,
                url + "/login",
                new LoginResponseListener(this),
                new LoginErrorListener(this)
        );

        //Creating the Request Queue once for this screen
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        //Setting the retry policy and adding the request to the queue
        loginRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        120000,
                        0,
                        1.0F
                )
        );
        requestQueue.add(loginRequest);
    }

    /***
     * Showing Dialogue Box
     */
    final void showPinDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialog_pin, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Set on the activity window so the keyboard is requested as the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Dialog views
        loginNameView = (TextView) dialogView.findViewById(R.id.login_name);
        // String concatenation turns a missing stored name into the text for null.
        loginNameView.setText("for " + userName);
        pinInput = (EditText) dialogView.findViewById(R.id.et_pin);
        // Accepts digits only: the two false arguments disallow a sign and a decimal point.
        pinInput.setKeyListener(DigitsKeyListener.getInstance(false, false));
        attemptCountView = (TextView) dialogView.findViewById(R.id.et_attempt_count);
        pinLayout = (TextInputLayout) dialogView.findViewById(R.id.input_layout_pin);

        // Listeners
        pinInput.addTextChangedListener(new PinTextWatcher(this, pinInput));
        pinInput.setOnEditorActionListener(new PinEditorActionListener(this));
        builder.setNeutralButton("Other user", new OtherUserClickListener(this));
        builder.setNegativeButton("No", new NoClickListener(this));
        // The three builder listeners must be set before create(); the positive one is replaced
        // after show().
        builder.setPositiveButton("Yes", new YesClickListener(this));

        //Creating Alert Dialogue
        pinDialog = builder.create();
        // getButton returns null until the dialog has been shown, so the positive button is looked
        // up only after show().
        pinDialog.show();

        //Custom click handling for the positive button
        final Button button = pinDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A View click listener replaces the builder's handler, which would otherwise dismiss the
        // dialog on every tap; with this, the dialog stays open unless the new listener closes it.
        button.setOnClickListener(new PinDialogPositiveClickListener(this));
    }

    /***
     * Validate Pin
     */
    final boolean validatePin() {
        // Whitespace-only input fails as empty; on failure the error appears under the field and
        // focus returns to it.
        String pin = pinInput.getText().toString().trim();
        if (pin.isEmpty()) {
            pinLayout.setError("Enter you pin");
            requestFocusAndShowKeyboard(pinInput);
            return false;
        } else {
            pinLayout.setErrorEnabled(false);
        }
        return true;
    }

    /***
     * Turning up Keyboard
     * @param view
     */
    private void requestFocusAndShowKeyboard(View view) {
        // The soft-input mode changes only when the PIN field actually takes focus.
        if (view.requestFocus()) getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }
}
