/*
 * Runs the main dashboard screen after login. onCreate reads the saved account settings, builds
 * two tabs, fills the service grid from the local database and, when a connection is found,
 * requests the dashboard data. loadDashboard, submitLock and logout each post to baseUrl plus a
 * path through a new Volley queue with a two-minute timeout and no retries, and they report back
 * through listener objects that receive this activity. The dialogs for PIN, password and
 * device-lock reminders and for locking the account are built here, and their buttons are handled
 * by helper objects that reach the package-private fields. submitLock reads lockFlag and userPin
 * but does not set them, so they must hold values before it is called.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondActivity extends AppCompatActivity {

    private GridView gridView;
    private GridMenuAdapter gridAdapter;
    private RecyclerView dashboardRecycler;
    private DashboardAdapter dashboardAdapter;
    private GridLayoutManager gridLayoutManager;
    private ConnectionDetector networkChecker;
    TextView emailView;

    CheckBox lockCheckBox;
    EditText pinLockInput;
    private TextInputLayout pinInputLayout;
    int lockFlag;
    private int savedLock;
    private int lockStatus;
    /**
     * Read from KEY_lock_reminder. onCreate offers the device-lock reminder only when both this
     * and lockStatus are 0.
     */
    int lockReminder;

    private String brand;
    /**
     * onCreate replaces the "0.00" default with the saved KEY_balance, which is null when that key
     * is absent.
     */
    String balance = "0.00";
    String extraR = "";
    String fullName = "";
    String email = "";
    String mobile = "";
    String noticeText = "";
    String userPin;
    String username = "";
    String deviceId;
    String userKey;
    String baseUrl;
    String encryptedPayload;
    int userLevel;
    private Toolbar toolbar;
    Boolean hasInternet = false;
    MenuItem noticeMenuItem;

    /**
     * These arrays stay null when the database returns no services; buildDashboardItems checks for
     * that case.
     */
    Integer[] dashboardServiceIds;
    String[] dashboardTitles;
    Integer[] dashboardStatuses;

    /**
     * Each title becomes one cell of the bottom grid, in this order.
     */
    private String[] menuTitles = {"Add Reseller", "History", "Resellers"};

    TextView balanceView;
    TextView userNameView;

    /**
     * These day counts are inserted into the reminder texts and default to 0.
     */
    int passwordDaysLeft;
    int pinDaysLeft;

    /**
     * names, serviceIds and statuses are parallel lists: the same index describes one service.
     */
    private List names = new ArrayList();
    private List serviceIds = new ArrayList();
    private List statuses = new ArrayList();
    private DatabaseHelper dbHelper;
    /**
     * pinLockDialog holds the lock/unlock dialog, deviceLockDialog holds the lock reminder, and
     * reminderDialog holds whichever PIN or password reminder was shown last.
     */
    AlertDialog pinLockDialog;
    AlertDialog deviceLockDialog;
    AlertDialog reminderDialog;
    ProgressDialog progressDialog;

    private TextView lockTitle;

    /**
     * Asks the window to keep the soft keyboard visible only when the view actually takes focus;
     * that input mode then stays set on the window.
     */
    private void focusAndShowKeyboard(final View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Relies on dashboardTitles being at least as long as dashboardServiceIds. Both come from lists
     * that onCreate fills in step, so their lengths match. Returns an empty list when the database
     * had no services.
     */
    private ArrayList buildDashboardItems() {
        ArrayList items = new ArrayList<>();
        // no services were loaded from the database
        if (dashboardServiceIds == null) {
            return items;
        }
        for(int i = 0; i < dashboardServiceIds.length; i++){
            items.add(new MenuItem2(dashboardServiceIds[i], dashboardTitles[i]));
        }
        return items;
    }

    /**
     * Wraps each menu title in a CodeHolder, so the grid gets three items for the three titles.
     */
    private ArrayList buildGridItems() {
        ArrayList items = new ArrayList<>();
        for(int i = 0; i < menuTitles.length; i++){

            String title = menuTitles[i];

            CodeHolder item = new CodeHolder(title);
            items.add(item);
        }
        return items;
    }

    /**
     * The progress dialog was made non-cancelable in onCreate, so the user cannot close it; it
     * stays up until code dismisses it.
     */
    private void loadDashboard() {
        progressDialog.show();
        UserInfoRequest stringRequest = new UserInfoRequest(this, Request.Method.POST, baseUrl + "/deshboard",
                new BalanceResponseListener(this),
                new BalanceErrorListener(this)
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * getButton returns null until the dialog is shown, so the positive button is rebound only
     * after show(). Setting the listener directly on the Button replaces AlertDialog's default
     * handler, which would close the dialog on every click; OpenPinClickListener then decides
     * whether it closes.
     */
    final void showPinReminder() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_pin_remainder, null);

        AlertDialog.Builder reminderBuilder = new AlertDialog.Builder(this);
        reminderBuilder.setView(view);
        reminderBuilder.setCancelable(false);

        TextView titleView = (TextView) view.findViewById(R.id.tv_title_pin_expire);
        TextView dateView = (TextView) view.findViewById(R.id.tv_pin_ex_date);

        titleView.setText("PIN Change Notice");
        dateView.setText("PIN expire within " + pinDaysLeft + " days");

        reminderBuilder.setNegativeButton("Later", new CancelDialogListener2(this));
        reminderBuilder.setPositiveButton("Change Now", new EmptyDialogListener(this));

        reminderDialog = reminderBuilder.create();
        reminderDialog.show();

        Button changeButton = reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        changeButton.setOnClickListener(new OpenPinClickListener(this));
    }

    /**
     * Uses the same layout and steps as showPinReminder, but with password wording and its own
     * listeners. The dialog goes into the same reminderDialog field and replaces any earlier one.
     */
    final void showPasswordReminder() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_pin_remainder, null);

        AlertDialog.Builder reminderBuilder = new AlertDialog.Builder(this);
        reminderBuilder.setView(view);
        reminderBuilder.setCancelable(false);

        TextView titleView = (TextView) view.findViewById(R.id.tv_title_pin_expire);
        TextView dateView = (TextView) view.findViewById(R.id.tv_pin_ex_date);

        titleView.setText("Password Change Notice");
        dateView.setText("Password expire within " + passwordDaysLeft + " days");

        reminderBuilder.setNegativeButton("Later", new DismissDialogClickListener3(this));
        reminderBuilder.setPositiveButton("Change Now", new NoOpDialogListener(this));

        reminderDialog = reminderBuilder.create();
        reminderDialog.show();

        Button changeButton = reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        changeButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * The same checkbox is handed to both the Later and the Lock Now listeners, so each can see
     * its state when pressed. Lock Now is rebound after show() in the same way as in the reminders
     * above.
     */
    private void showDeviceLockReminder() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_device_lock_remainder, null);

        AlertDialog.Builder reminderBuilder = new AlertDialog.Builder(this);
        reminderBuilder.setView(view);
        reminderBuilder.setCancelable(false);

        final CheckBox noReminderCheckBox = (CheckBox) view.findViewById(R.id.cb_deviceLock);

        reminderBuilder.setNegativeButton("Later", new LockReminderDialogListener(this, noReminderCheckBox));
        reminderBuilder.setPositiveButton("Lock Now", new ReminderCancelDialogListener(this));

        deviceLockDialog = reminderBuilder.create();
        deviceLockDialog.show();

        Button lockButton = deviceLockDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        lockButton.setOnClickListener(new LockReminderClickListener(this, noReminderCheckBox));
    }

    /**
     * The size is set twice. The first call fills the screen; after show(), the window attributes
     * are copied and the height is changed to wrap the content, so the dialog ends up full width
     * and as tall as the notice.
     */
    private void showNoticeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView noticeView = (TextView) dialog.findViewById(R.id.tv_notice);
        Button closeButton = (Button) dialog.findViewById(R.id.btn_notice_close);

        // noticeText defaults to an empty string, which gives an empty notice if nothing has set
        // it.
        noticeView.setText(noticeText);
        closeButton.setOnClickListener(new DismissDialogClickListener2(this, dialog));
    }

    final void showLockDialog() {

        // Reads KEY_lock again instead of using lockStatus from onCreate, so a change saved since
        // then decides whether the dialog offers lock or unlock.
        savedLock = getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("KEY_lock", 0);

        final View view = getLayoutInflater().inflate(R.layout.dialog_device_lock, null);

        AlertDialog.Builder deviceLockBuilder = new AlertDialog.Builder(this);
        deviceLockBuilder.setView(view);
        deviceLockBuilder.setCancelable(false);

        lockTitle = (TextView) view.findViewById(R.id.title_lock_device);

        lockCheckBox = (CheckBox) view.findViewById(R.id.cb_deviceLock);
        pinInputLayout = (TextInputLayout) view.findViewById(R.id.input_layout_pin);

        pinLockInput = (EditText) view.findViewById(R.id.et_pin_lock);
        pinLockInput.addTextChangedListener(new PinTextWatcher(this, pinLockInput));
        // getInstance(false, false) allows no sign and no decimal point, so only the digits 0 to 9
        // can be typed.
        pinLockInput.setKeyListener(DigitsKeyListener.getInstance(false, false));

        // A saved value of 1 means the account is locked: the box starts checked and the title
        // offers unlock. Any other value offers lock.
        if (savedLock == 1) {
            lockCheckBox.setChecked(true);
            lockTitle.setText("Unlock Account");
        } else {
            lockCheckBox.setChecked(false);
            lockTitle.setText("Lock Account");
        }

        pinLockInput.setOnEditorActionListener(new PinEditorActionListener3(this));

        deviceLockBuilder.setNegativeButton("Cancel", new CancelDialogListener(this));
        deviceLockBuilder.setPositiveButton("Ok", new IgnoreDialogListener(this));

        pinLockDialog = deviceLockBuilder.create();
        pinLockDialog.show();

        Button lockButton = pinLockDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        lockButton.setOnClickListener(new LockSubmitClickListener(this));
    }

    final void submitLock() {
        Map<String, String> paramsMap = new HashMap<>();
        // String.valueOf turns a null username into the text "null" rather than throwing.
        paramsMap.put("KEY_USERNAME", String.valueOf(username));
        paramsMap.put("KEY_USERLEVEL", String.valueOf(userLevel));
        paramsMap.put("LOCK", String.valueOf(lockFlag));
        paramsMap.put("KEY_USERPIN", userPin);

        try {
            // The encrypted text is the map's toString form, so the LOCK, KEY_USERPIN and other
            // pairs reach the server in whatever order the HashMap gives. If encryption throws,
            // the toast shows the error and the request is still sent with the previous
            // encryptedPayload.
            encryptedPayload = AesCipher.toHex(new AesCipher().encrypt(paramsMap.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        progressDialog.show();

        LockRequest stringRequest = new LockRequest(this, Request.Method.POST, baseUrl + "/rsLock",
                new LockResponseHandler(this),
                new LockErrorHandler(this)
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the blocking progress dialog and queues the /logout request; what happens next depends
     * on LogoutResponseHandler or LogoutErrorHandler.
     */
    final void logout() {
        progressDialog.show();

        UserInfoCheckRequest stringRequest = new UserInfoCheckRequest(this, Request.Method.POST, baseUrl + "/logout",
                new LogoutResponseHandler(this),
                new LogoutErrorHandler(this)
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 120000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Trims before checking, so a PIN made only of spaces counts as empty. When the PIN is empty
     * it sets the error, focuses the field with the keyboard and returns false; otherwise it
     * clears the error and returns true. The length of the PIN is not checked.
     */
    final boolean validatePin() {
        String pin = pinLockInput.getText().toString().trim();

        if (pin.isEmpty()) {
            pinInputLayout.setError("Enter PIN");
            focusAndShowKeyboard(pinLockInput);
            return false;
        }
        else {
            pinInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the preferences are read before the toolbar and the request,
        // progressDialog is built before loadDashboard shows it, and the service arrays are filled
        // before buildDashboardItems reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        dbHelper = new DatabaseHelper(this);
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec dashboardTab = tabHost.newTabSpec("Dashboard");
        dashboardTab.setContent(R.id.tab1);
        dashboardTab.setIndicator("Dashboard");
        tabHost.addTab(dashboardTab);

        TabHost.TabSpec reportsTab = tabHost.newTabSpec("Reports");
        reportsTab.setContent(R.id.tab2);
        reportsTab.setIndicator("Reports");
        tabHost.addTab(reportsTab);

        // Missing string keys give null and missing int keys give 0, so a fresh install has
        // lockStatus and lockReminder at 0.
        SharedPreferences sharedPref = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        brand = sharedPref.getString("KEY_brand", null);
        balance = sharedPref.getString("KEY_balance", null);
        username = sharedPref.getString("KEY_userName", null);
        fullName = sharedPref.getString("KEY_fullName", null);
        email = sharedPref.getString("KEY_email", null);
        deviceId = sharedPref.getString("KEY_deviceId", null);
        baseUrl = sharedPref.getString("KEY_url", null);
        userLevel = sharedPref.getInt("KEY_type", 0);
        lockStatus = sharedPref.getInt("KEY_lock", 0);
        lockReminder = sharedPref.getInt("KEY_lock_reminder", 0);

        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);

        ImageView secureView = (ImageView) toolbar.findViewById(R.id.image_view_secure);

        if (lockStatus == 1) {
            secureView.setImageResource(R.drawable.secure);
        } else {
            secureView.setImageResource(R.drawable.no_security);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        networkChecker = new ConnectionDetector(getApplicationContext());
        hasInternet = networkChecker.isConnected();

        new HistoryReportMenu(this, userKey);

        balanceView = (TextView) findViewById(R.id.user_balance);
        userNameView = (TextView) findViewById(R.id.user_name);
        emailView = (TextView) findViewById(R.id.email);

        Cursor itemCursor = dbHelper.getServices();

        // When the cursor is empty, the three arrays stay null and only a toast is shown; the
        // cursor is closed in both cases.
        if (itemCursor.getCount() > 0) {
            while (itemCursor.moveToNext()) {
                // The columns are read by position: 0 is the name, 1 the service id, 2 the status.
                String serviceName = itemCursor.getString(0);
                int serviceId = itemCursor.getInt(1);
                int status = itemCursor.getInt(2);
                names.add(serviceName);
                serviceIds.add(serviceId);
                statuses.add(status);
            }

            // Autoboxing makes 8 match an Integer in the list. Two extra entries, "World" and
            // "Package", are appended with service id 8 and status 1 so that the lists stay parallel.
            if (serviceIds.contains(8)) {
                String worldMenuTitle = "World";
                String packageMenuTitle = "Package";
                names.add(worldMenuTitle);
                names.add(packageMenuTitle);
                serviceIds.add(8);
                serviceIds.add(8);
                statuses.add(1);
                statuses.add(1);
            }

            // Example: rows with ids 1 and 8 give serviceIds [1, 8, 8, 8] and four titles ending
            // in World and Package, so the dashboard shows four cells.
            dashboardTitles = (String[]) names.toArray(new String[names.size()]);
            dashboardServiceIds = (Integer[]) serviceIds.toArray(new Integer[serviceIds.size()]);
            dashboardStatuses = (Integer[]) statuses.toArray(new Integer[statuses.size()]);
        }
        else {
            Toast.makeText(getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
        }
        itemCursor.close();

        // The dashboard grid has three columns.
        gridLayoutManager = new GridLayoutManager(this, 3);

        dashboardRecycler = (RecyclerView) findViewById(R.id.recycler_view_dash);
        dashboardRecycler.setHasFixedSize(true);
        dashboardRecycler.setLayoutManager(gridLayoutManager);
        dashboardAdapter = new DashboardAdapter(this, buildDashboardItems());
        dashboardRecycler.setAdapter(dashboardAdapter);
        dashboardAdapter.notifyDataSetChanged();
        dashboardRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new ServiceItemClickListener2(this)));

        gridView = (GridView) findViewById(R.id.gridView1);
        gridAdapter = new GridMenuAdapter(this, R.layout.item_grid_bar, buildGridItems());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new MenuItemClickListener(this));

        // Without a connection, the dashboard request is skipped and the views keep whatever the
        // layout or saved values give them.
        if (hasInternet) {
            loadDashboard();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // This check sits outside the connection check, so the lock reminder can appear even when
        // offline, but only for an unlocked account whose reminder flag is still 0.
        if ((lockStatus == 0) && (lockReminder == 0)) {
            showDeviceLockReminder();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        noticeMenuItem = menu.findItem(R.id.action_notice);
        return true;
    }

    /**
     * Checks the connection again on every selection and stores the result in hasInternet. When
     * offline, every item, including logout and the lock dialog, only shows a toast. Each screen
     * it opens receives the user key as KEY_userKey.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        networkChecker = new ConnectionDetector(getApplicationContext());
        hasInternet = networkChecker.isConnected();

        int id = item.getItemId();

        if (hasInternet) {
            if (id == R.id.action_notice) {
                showNoticeDialog();
            }

            if (id == R.id.action_complain) {
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
            }

            if (id == R.id.action_profile) {
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
            }

            if (id == R.id.action_pin) {
                Intent intent = new Intent(this, PinActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
            }

            if (id == R.id.action_pass) {
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
            }

            if (id == R.id.action_rate) {
                Intent intent = new Intent(this, RateActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
            }

            if (id == R.id.action_logs) {
                Intent intent = new Intent(this, AccessLogsActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
            }

            if (id == R.id.action_deviceLock) {
                showLockDialog();
            }

            // In this confirmation dialog the positive button is labelled Close and the negative
            // one Logout, so ConfirmDialogListener is the handler on the Logout button.
            if (id == R.id.action_logout) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SecondActivity.this);
                builder.setTitle("Clear Data");
                builder.setMessage("Are you sure? You want to clear your all data?");
                builder.setCancelable(false);
                builder.setPositiveButton("Close", new ExitDialogListener(this));
                builder.setNegativeButton("Logout", new ConfirmDialogListener(this));

                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Returns true for every item, including ids not listed above, so the selection is always
        // reported as handled.
        return true;
    }

}
