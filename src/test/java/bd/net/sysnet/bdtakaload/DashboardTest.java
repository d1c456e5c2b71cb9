/*
 * Tests the dashboard that SecondActivity shows after sign-in: the balance and account details
 * read from the StubServer, the notice, the grid shortcuts and the drawing of the report cells.
 * The other tests cover the lock and unlock flow through its dialogs, the "don't remind me" choice
 * across sign-ins and logout, logout ending the user key, and the PIN and password expiry prompts.
 * Several tests sign in more than once and check the server's stored account through account()
 * after each step.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends AppTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    JSONObject account() throws Exception {
        return store().account("dealer1");
    }

    String text(TextView view) {
        return view.getText().toString();
    }

    /** Opens the lock dialog from the menu, sets the box and types the PIN, then presses Ok. */
    void lock(SecondActivity dashboard, boolean locked, String pin) throws Exception {
        // The menu item opens the lock dialog; the check box decides between lock and unlock.
        shadowOf(dashboard).clickMenuItem(R.id.action_deviceLock);
        dashboard.lockCheckBox.setChecked(locked);
        dashboard.pinLockInput.setText(pin);
        click(dashboard.pinLockDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    int secureIcon(SecondActivity dashboard) {
        ImageView icon = (ImageView) dashboard.findViewById(R.id.image_view_secure);
        // The resource id the drawable was loaded from tells the secure icon from the no-security
        // one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dashboardShowsTheServersBalanceAndOpensItsGrids() throws Exception {
        // The balance changes in the store before sign-in, so the dashboard shows the changed
        // value with two decimals.
        store().addBalance(account(), -765.5);
        SecondActivity dashboard = signIn();

        assertEquals("TK. 4234.50", text(dashboard.balanceView));
        assertEquals("Karim Traders", text(dashboard.userNameView));
        assertEquals("karim@example.com", text(dashboard.emailView));
        assertEquals("01711000001", dashboard.mobile);
        // An unlocked account gets the device-lock prompt at every sign-in until it is locked or
        // the user opts out.
        assertTrue(dashboard.deviceLockDialog.isShowing());

        shadowOf(dashboard).clickMenuItem(R.id.action_notice);
        assertEquals(store().data.getString("notice"),
                text((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)));

        GridView menu = (GridView) dashboard.findViewById(R.id.gridView1);
        // Grid position 2 of the main menu opens the resellers screen; the intent is only checked,
        // not built.
        menu.performItemClick(null, 2, 2);
        assertEquals(ResellersActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        GridView reports = (GridView) dashboard.findViewById(R.id.gridView_report);
        // In the report grid, position 4 opens the totals report.
        reports.performItemClick(null, 4, 4);
        assertEquals(ReportTotalActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReportCellsShowTheirLetteredShapes() throws Exception {
        SecondActivity dashboard = signIn();
        GridView reports = (GridView) dashboard.findViewById(R.id.gridView_report);
        Bitmap cell = draw(reports.getAdapter().getView(0, null, reports).findViewById(R.id.image_grid));
        // Pixel (48, 10) lies near the top middle of the 96 x 96 cell, inside the shape filled
        // with the prepaid card colour.
        assertEquals(dashboard.getResources().getColor(R.color.prepaidcard_color), cell.getPixel(48, 10));
        int white = 0;
        // The middle row from x 24 to 71 must contain at least one white pixel, where the letter
        // is drawn.
        for (int x = 24; x < 72; x++) {
            white += cell.getPixel(x, 48) == Color.WHITE ? 1 : 0;
        }
        assertTrue("the letter is drawn on the shape", white > 0);
    }

    @Test
    public void lockNowLocksWithTheRightPinAndTheServerKeepsIt() throws Exception {
        SecondActivity dashboard = signIn();
        // Yes on the device-lock prompt opens the PIN dialog titled for locking.
        click(dashboard.deviceLockDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dashboard.pinLockDialog.isShowing());
        assertEquals("Lock Account", text((TextView) dashboard.pinLockDialog.findViewById(R.id.title_lock_device)));

        // Ok with no PIN sets the field error, and the dialog stays open.
        click(dashboard.pinLockDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Enter PIN", ((TextInputLayout) dashboard.pinLockDialog.findViewById(R.id.input_layout_pin)).getError().toString());
        assertTrue(dashboard.pinLockDialog.isShowing());

        // A wrong PIN is refused by the server, and the stored lock flag stays 0.
        dashboard.pinLockInput.setText("9999");
        click(dashboard.pinLockDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Wrong PIN.", toast());
        assertEquals(0, account().getInt("lock"));

        // A fresh sign-in is needed because the wrong-PIN attempt leaves the earlier dialogs in a
        // used state.
        dashboard = signIn();
        click(dashboard.deviceLockDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        dashboard.pinLockInput.setText("1234");
        click(dashboard.pinLockDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Account Locked.", toast());
        assertEquals(1, account().getInt("lock"));
        assertEquals(R.drawable.secure, secureIcon(dashboard));

        dashboard = signIn();
        // A locked account gets no device-lock prompt at sign-in, so the field stays null.
        assertNull(dashboard.deviceLockDialog);
        // Unchecking the box with the right PIN unlocks the account; the flag goes back to 0 and
        // the icon changes.
        lock(dashboard, false, "1234");
        assertEquals("Account Unlocked.", toast());
        assertEquals(0, account().getInt("lock"));
        assertEquals(R.drawable.no_security, secureIcon(dashboard));
    }

    @Test
    public void dontRemindMeIsKeptAtTheNextSignInAndForgottenAtLogout() throws Exception {
        // Checking the box on the prompt and pressing its negative button records the opt-out.
        SecondActivity dashboard = signIn();
        ((CheckBox) dashboard.deviceLockDialog.findViewById(R.id.cb_deviceLock)).setChecked(true);
        // The opt-out is kept locally, so the next sign-in shows no prompt.
        click(dashboard.deviceLockDialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        dashboard = signIn();
        assertNull(dashboard.deviceLockDialog);
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        // The logout dialog's negative button confirms the logout, and the opt-out is forgotten
        // then.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));

        dashboard = signIn();
        assertTrue(dashboard.deviceLockDialog.isShowing());
    }

    @Test
    public void logoutEndsTheUserKeyAndReturnsToTheLauncher() throws Exception {
        SecondActivity dashboard = signIn();
        String userKey = dashboard.userKey;
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));

        assertEquals("Logout Successfully.", toast());
        assertEquals(FakeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // Logout removes the stored user name from "MyPref".
        assertNull(dashboard.getSharedPreferences("MyPref", 0).getString("KEY_userName", null));

        // The user name and device id are written back, so the only thing left out of date is the
        // user key.
        dashboard.getSharedPreferences("MyPref", 0).edit().putString("KEY_userName", "dealer1")
                .putString("KEY_deviceId", DEVICE).commit();
        open(SecondActivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("KEY_userKey", userKey));
        // The old key is refused by the server, which shows as the time-out toast.
        assertEquals(" Time Out. ", toast());
    }

    @Test
    public void pinTwoDaysBeforeExpiryShowsTheReminder() throws Exception {
        // The PIN change is set 88 days plus one minute before the store's now, and the reminder
        // then names 2 days.
        account().put("pin_changed", store().now() - 88 * DAY - 60_000);
        SecondActivity dashboard = signIn();
        assertTrue(dashboard.reminderDialog.isShowing());
        assertEquals("PIN expire within 2 days", text((TextView) dashboard.reminderDialog.findViewById(R.id.tv_pin_ex_date)));

        click(dashboard.reminderDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(PinActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordOnItsLastDaySendsTheUserToChangeIt() throws Exception {
        // The password change is set 89 days plus one minute back.
        account().put("pass_changed", store().now() - 89 * DAY - 60_000);
        // The PIN change is set only 80 days back, so no PIN reminder competes with the password
        // prompt.
        account().put("pin_changed", store().now() - 80 * DAY);
        SecondActivity dashboard = signIn();
        // The expired password sends the user to change it without showing the reminder dialog.
        assertNull(dashboard.reminderDialog);
        assertEquals(" Password Expired. ", toast());
        assertEquals(PasswordActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
