/*
 * Builds the history and report grids on an activity's layout and holds the state the reseller
 * report flow shares. The constructor reads user name, type, device id and server URL from the
 * "MyPref" preferences, checks connectivity once, and attaches the grid adapters and click
 * listeners. Choosing the reseller entry calls fetchResellerList, which encrypts the request
 * fields, shows the progress dialog and posts to the server. ResellerListRequest reads userKey,
 * deviceId and encryptedData from this object. The response and error listeners dismiss
 * progressDialog and fill resellerNames, resellerIds and resellerSpinner.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryReportMenu {

    public Activity activity;
    ProgressDialog progressDialog;
    String userKey;
    String encryptedData;
    /**
     * A boxed Boolean set once in the constructor and read by both click listeners on every tap.
     */
    Boolean internetAvailable = false;
    private String userName;
    /**
     * Defaults to 0 when not stored; values above 1 add a sixth tile to each grid.
     */
    private int userType;
    String deviceId;
    private String serverUrl;
    String selectedReseller;
    private RequestQueue queue;
    private String[] historyNames;
    private String[] reportNames;
    String[] resellerNames;
    String[] resellerIds;
    Spinner resellerSpinner;
    /**
     * Raw lists handed to the grid adapters, filled once in the constructor.
     */
    private ArrayList historyItems = new ArrayList();
    private ArrayList reportItems = new ArrayList();
    private NetworkChecker networkChecker;


    public HistoryReportMenu(Activity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;

        SharedPreferences session = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.userName = session.getString("KEY_userName", null);
        this.userType = session.getInt("KEY_type", 0);
        this.deviceId = session.getString("KEY_deviceId", null);
        this.serverUrl = session.getString("KEY_url", null);

        // Not cancelable, so it stays on screen until a response or error listener dismisses it.
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        // check connection
        networkChecker = new NetworkChecker(this.activity);
        internetAvailable = networkChecker.isConnected();

        // Prepare gridView
        if (userType > 1) {
            // This order has to match the index checks in HistoryItemClickListener. "Payment" sits
            // at position 5 and exists only for user types above 1.
            historyNames = new String[]{"History", "SMS", "Prepaid", "BillPay", "Receive", "Payment"};
        } else historyNames = new String[]{"History", "SMS", "Prepaid", "BillPay", "Receive"};

        for (int i = 0; i < historyNames.length; i++) {
            TokenHolder historyItem = new TokenHolder(historyNames[i]);
            historyItems.add(historyItem);
        }

        // findViewById needs the activity's content view to be set already, so the menu has to be
        // built after setContentView; otherwise the grid is null here.
        GridView historyGridView = (GridView) this.activity.findViewById(R.id.gridView_history);

        historyGridView.setAdapter(new HistoryGridAdapter(activity, R.layout.item_grid_history, historyItems));

        historyGridView.setOnItemClickListener(new HistoryItemClickListener(this, userKey));

        // Prepare gridView
        if (userType > 1) {
            // This order has to match ReportItemClickListener, where index 5, "Reseller Report",
            // triggers fetchResellerList.
            reportNames = new String[]{"30 Days", "This Month", "Last Month", "3 Month", "Total Report", "Reseller Report"};
        } else reportNames = new String[]{"30 Days", "This Month", "Last Month", "3 Month", "Total Report"};

        for (int i = 0; i < reportNames.length; i++) {
            NameHolder reportItem = new NameHolder(reportNames[i]);
            reportItems.add(reportItem);
        }

        GridView reportGridView = (GridView) this.activity.findViewById(R.id.gridView_report);

        reportGridView.setAdapter(new ReportGridAdapter(activity, R.layout.item_grid_report, reportItems));

        reportGridView.setOnItemClickListener(new ReportItemClickListener(this, userKey));

    }

    /**
     * Runs on every reseller report tap, and each call sends a new request.
     */
    final void fetchResellerList() {

        Map<String, String> params = new HashMap<>();

        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userType));

        try {
            // The encrypted payload is HashMap's text form, for example {KEY_USERNAME=name,
            // KEY_USERLEVEL=2}, not JSON. HashMap does not fix the key order.
            byte crypted[] = new AesCipher().encrypt(params.toString());
            encryptedData = AesCipher.toHex(crypted);
        } catch (Exception e) {
            // On failure encryptedData is left as it was, which is null on the first call, and the
            // code goes on to send the request.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        String url = (serverUrl + "/rsListReport");

        StringRequest resellerRequest = new ResellerListRequest(this, Request.Method.POST, url, new ResellerListResponseListener(this), new ResellerListErrorListener(this));
        // One request queue serves every call of this menu.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }

        // A 120000 ms timeout with 0 retries gives a slow server one attempt of up to two minutes
        // before the error listener runs.
        resellerRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(resellerRequest);

    }
}
