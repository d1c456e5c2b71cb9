/*
 * Shows a two-tab screen for filing a complaint and posts it to the server's /complainNew
 * endpoint, using the user's identity and server address read from the MyPref preferences.
 * onCreate wires the toolbar, the report menu and the input watchers. submitComplain is the entry
 * point for sending: it runs validateSubject and then validateComplain, rechecks connectivity, and
 * only then copies the text into fields and calls sendComplain. sendComplain encrypts the fields
 * into encryptedData, shows the blocking progress dialog, and queues a Volley request that is
 * given this activity and its own response and error listeners.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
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
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ComplainNewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private String brand;
    private int lockState;
    private String url;
    ProgressDialog progressDialog;
    private NetworkChecker connectionChecker;
    Button submitButton;
    /**
     * encryptedData holds the hex ciphertext of the latest submission; sendComplain writes it
     * before the request object is built and queued.
     */
    String userKey, encryptedData;
    private int userId, userLevel;
    private String userName;
    String deviceId;
    private String subject;
    private String complain;
    /**
     * Boxed Boolean that starts false; it is refreshed once in onCreate and again on every submit
     * attempt.
     */
    private Boolean connected = false;
    private TextInputLayout subjectLayout;
    private TextInputLayout complainLayout;
    private EditText subjectInput;
    private EditText complainInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_new);
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab when the TabHost is found by id instead of being hosted
        // by a TabActivity.
        host.setup();
        TabHost.TabSpec spec = host.newTabSpec("New Complain");
        spec.setContent(R.id.tab1);
        spec.setIndicator("New Complain");
        host.addTab(spec);
        TabHost.TabSpec spec2 = host.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        host.addTab(spec2);

        //Get Application preferences
        SharedPreferences appDetails = getSharedPreferences("MyPref", MODE_PRIVATE);

        //from preferences
        userId      = appDetails.getInt("KEY_id", 0);
        // Missing keys fall back to 0 or null; a null url makes the endpoint the literal text
        // null/complainNew through string concatenation.
        userName    = appDetails.getString("KEY_userName", null);
        userLevel   = appDetails.getInt("KEY_type", 0);
        deviceId    = appDetails.getString("KEY_deviceId", null);
        brand       = appDetails.getString("KEY_brand", null);
        url         = appDetails.getString("KEY_url", null);
        lockState   = appDetails.getInt("KEY_lock", 0);

        //Getting Intent
        Intent intent = getIntent();

        //get userKey from intent
        userKey         = intent.getStringExtra("KEY_userKey");

        // userKey comes only from the launching intent, so it is null when that extra is absent;
        // it is passed to the report menu below.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView img = (ImageView) toolbar.findViewById(R.id.image_view_secure);
        // Only a stored lock value of exactly 1 shows the secure icon; 0, the default when the key
        // is absent, and every other value show the no-security icon.
        if(lockState == 1){
            img.setImageResource(R.drawable.secure);
        } else {
            img.setImageResource(R.drawable.no_security);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new ComplainNewToSecondClickListener(this));

        //Loading dialog Initiating
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Non-cancelable, so the back key cannot dismiss it while a request is running.
        progressDialog.setCancelable(false);

        //Checking Internet Connection
        connectionChecker = new NetworkChecker(getApplicationContext());

        //Checking if Internet is Connected
        connected = connectionChecker.isConnected();

        //Report menu
        new HistoryReportMenu(this, userKey);

        //Input Layouts
        subjectLayout   = (TextInputLayout) findViewById(R.id.input_layout_subject);
        complainLayout  = (TextInputLayout) findViewById(R.id.input_layout_complain);

        //Input Texts
        subjectInput    = (EditText) findViewById(R.id.input_subject);
        complainInput   = (EditText) findViewById(R.id.input_complain);

        //Buttons
        submitButton    = (Button) findViewById(R.id.btn_sendCoplain);

        //Adding Listeners
        subjectInput.addTextChangedListener(new ComplainTextWatcher(this, subjectInput));
        complainInput.addTextChangedListener(new ComplainTextWatcher(this, complainInput));
        complainInput.setOnEditorActionListener(new SubmitEditorActionListener(this));
    }

    /***
     * Sending the encoded complain to the server
     */
    private void sendComplain() {
        // HashMap.toString renders the map as {key=value, ...} in unspecified order; for example,
        // user ali at level 3 yields entries KEY_USERNAME=ali and KEY_USERLEVEL=3 inside that
        // braced string, and this whole string is what gets encrypted.
        Map<String, String> postData = new HashMap<>();
        postData.put("KEY_USERNAME", userName);
        postData.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postData.put("SUBJECT", subject);
        postData.put("MESSAGE", complain);

        try {
            AesCipher cipher = new AesCipher();
            String originalString = postData.toString();
            byte afterEncoded[] = cipher.encrypt(originalString);
            encryptedData = AesCipher.toHex(afterEncoded);
        } catch (Exception e) {
            // On any encryption failure the exception text is shown as a toast and execution falls
            // through, so the dialog is still shown and the request still queued.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        progressDialog.show();
        ComplainPostRequest jsonRequest = new ComplainPostRequest(
                this,
                Request.Method.POST,
                url + "/complainNew",
                new ComplainSubmitResponseListener(this),
                new ComplainErrorListener(this)
        );
        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Setting the retry policy and adding the request to the queue
        jsonRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        120000,
                        0,
                        1.0F
                )
        );
        // The policy above gives a 120000 ms timeout, 0 retries and a backoff multiplier of 1.0,
        // so one slow or failed attempt goes straight to the error listener.
        requestQueue.add(jsonRequest);
    }

    /***
     * Show Keyboard
     * @param view
     */
    private void requestFocusAndShowKeyboard(View view) {
        // The soft-input mode is changed only when the view actually accepts focus; otherwise the
        // window is left as it was.
        if (view.requestFocus()) getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }

    /***
     * Validating Input
     */
    final boolean validateSubject() {
        // Trimming makes whitespace-only input count as empty, but submitComplain later sends the
        // untrimmed text.
        String subjectText = subjectInput.getText().toString().trim();
        if (subjectText.isEmpty()) {
            subjectLayout.setError("Enter Subject");
            requestFocusAndShowKeyboard(subjectInput);
            return false;
        } else {
            // setErrorEnabled(false) clears the message and also removes the space reserved for
            // it.
            subjectLayout.setErrorEnabled(false);
        }
        return true;
    }

    /***
     * Validating Input
     */
    final boolean validateComplain() {
        String complainText = complainInput.getText().toString().trim();
        if (complainText.isEmpty()) {
            complainLayout.setError("Write your Complain");
            requestFocusAndShowKeyboard(complainInput);
            return false;
        } else {
            complainLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Public with a single View parameter, the signature a layout android:onClick handler needs;
     * it closes the screen without sending anything.
     */
    public void cancelComplain(View view) {
        finish();
    }

    /***
     * Submitting a Complain
     * @param view
     */
    public void submitComplain(View view) {
        // The subject is checked first and the method returns at once, so at most one field shows
        // an error per tap and focus lands on the first empty one.
        if (!validateSubject()){
            return;
        }
        if (!validateComplain()){
            return;
        }
        //Checking Internet Connection
        connectionChecker = new NetworkChecker(getApplicationContext());

        //Checking if Internet is Connected
        connected = connectionChecker.isConnected();
        // When offline, the method returns with nothing sent and no message shown; subject and
        // complain are copied only on this path, just before sendComplain reads them.
        if(connected) {
            subject = subjectInput.getText().toString();
            complain = complainInput.getText().toString();
            sendComplain();
        }
    }
}
