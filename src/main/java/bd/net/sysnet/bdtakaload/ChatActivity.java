/*
 * Shows one complaint as a chat thread with a reports tab, loading the thread when the screen
 * opens and sending replies. onCreate reads session values from "MyPref" and the user key and
 * complaint id from the launching intent, then queues the load before wiring the send button.
 * loadComplain and sendReply each encrypt their parameters into the shared encryptedData field and
 * queue a POST to serverUrl plus a path, passing this activity to the request and its listeners. A
 * reply takes its text from the message field, and addMessage appends to messageAdapter and
 * scrolls to the end.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatActivity extends AppCompatActivity {

    String complainId;
    private int userType;
    private String userName,brand,serverUrl;
    String deviceId;
    private int securityLevel;
    /**
     * message is what sendReply sends, so it must be set before that call.
     */
    String userKey,message,complainTitle;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * encryptedData holds the payload from whichever request method ran last.
     */
    String encryptedData,senders[],times[],messageTexts[],positions[];
    private NetworkChecker networkChecker;
    private Boolean networkAvailable = false;

    ListView messagesList;
    EditText messageInput;
    ImageButton sendButton;
    ChatMessageAdapter messageAdapter;
    ArrayList<ChatMessage> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("View Complain");
        tabSpec1.setContent(R.id.tab1);
        tabSpec1.setIndicator("View Complain");
        tabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Reports");
        tabSpec2.setContent(R.id.tab2);
        tabSpec2.setIndicator("Reports");
        tabHost.addTab(tabSpec2);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand",null);
        userName =sharedPreferences.getString("KEY_userName",null);
        userType =sharedPreferences.getInt("KEY_type",0);
        deviceId = sharedPreferences.getString("KEY_deviceId",null);
        serverUrl = sharedPreferences.getString("KEY_url",null);
        securityLevel = sharedPreferences.getInt("KEY_lock",0);

        Intent intent=getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // With no such extra, complainId is null and goes out as COMPLAINID=null, because HashMap
        // accepts null values and toString prints them as "null".
        complainId = intent.getStringExtra("KEY_complainId");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        ImageView secure = (ImageView)toolbar.findViewById(R.id.image_view_secure);
        // Only a lock value of exactly 1 shows the secure icon; the default 0 shows no_security.
        if (securityLevel==1) secure.setImageResource(R.drawable.secure);
        else secure.setImageResource(R.drawable.no_security);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new ChatHomeClickListener(this));

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Not cancelable, so once loadComplain shows it, only code can close it.
        progressDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        // Connectivity is checked once, at creation.
        networkAvailable = networkChecker.isConnected();

        new HistoryReportMenu(this,userKey);

        messages = new ArrayList<>();
        messagesList = (ListView) findViewById(R.id.messagesContainer);
        messageInput = (EditText) findViewById(R.id.messageEdit);

        sendButton = (ImageButton) findViewById(R.id.chatSendButton);
        // The thread load is queued during onCreate, so it is already in flight before the user
        // can tap send.
        loadComplain();
        sendButton.setOnClickListener(new ChatSendClickListener(this));

    }

    /**
     * With 5 rows the count is 5 and row 4, the last one, is selected, which scrolls the list to
     * it.
     */
    private void scrollToBottom(){
        messagesList.setSelection(messagesList.getCount() - 1);
    }

    /**
     * Unlike the list screens, this load shows the progress dialog on every call, with no state
     * check.
     */
    private void loadComplain() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userType));
        params.put("COMPLAINID", complainId);
        // encrypt the request parameters and hex-encode them
        try {
            AesCipher aesCipher = new AesCipher();
            encryptedData = AesCipher.toHex(aesCipher.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Shown before the request is queued, on every call.
        progressDialog.show();

        // Loads go to "/complainView" and are answered through ChatResponseListener or
        // ComplainViewErrorListener.
        StringRequest request = new ComplainViewRequest(ChatActivity.this, Request.Method.POST, serverUrl+"/complainView", new ChatResponseListener(ChatActivity.this),new ComplainViewErrorListener(ChatActivity.this));
        RequestQueue queue = Volley.newRequestQueue(ChatActivity.this);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);

    }

    /**
     * Sends the current message field for this complaint to "/complainReplay" without showing the
     * progress dialog; results come back through ChatResponseCallback or
     * ComplainReplyErrorListener.
     */
    final void sendReply(){

        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userType));
        params.put("COMPLAINID", complainId);
        // A null message field is sent as MESSAGE=null.
        params.put("MESSAGE", message);
        // encrypt the request parameters and hex-encode them
        try {
            AesCipher aesCipher = new AesCipher();
            // encryptedData is shared with loadComplain, so a reply overwrites the value held from the
            // last load.
            encryptedData = AesCipher.toHex(aesCipher.encrypt(params.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        StringRequest request = new ChatRequest(ChatActivity.this, Request.Method.POST, serverUrl+"/complainReplay", new ChatResponseCallback(ChatActivity.this),new ComplainReplyErrorListener(ChatActivity.this));
        RequestQueue queue = Volley.newRequestQueue(ChatActivity.this);
        // One attempt with a two-minute timeout, on a fresh queue for each reply.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }

    /**
     * Must run on the main thread because it changes the adapter and list selection; getCount
     * already includes the added row, so the new message is the one selected.
     */
    public void addMessage(ChatMessage message) {
        messageAdapter.addMessage(message);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

}
