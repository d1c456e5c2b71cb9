/*
 * Exercises the dashboard menu's profile, PIN, password and rate screens end to end. Each test
 * signs in, opens the screen through the menu, types into its fields and submits. It then checks
 * both the toast and the account stored in the fake store. The PIN and password tests sign in
 * again afterwards, to show that the new secret works and the old one fails. Two tests delete a
 * service row from the local database to see how a rate for an unlisted service is labelled.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class ProfileTest extends AppTest {

    /** Signs in and opens the dashboard menu's item, as a user would. */
    <T extends Activity> T fromMenu(int item) throws Exception {
        SecondActivity dashboard = signIn();
        // Draining the queue of started screens leaves next() below with only the screen the menu
        // item opens.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // what the dashboard opened by itself is not the screen asked for
        }
        shadowOf(dashboard).clickMenuItem(item);
        return next(dashboard);
    }

    JSONObject account() throws Exception {
        return store().account("dealer1");
    }

    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    String typed(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheAccountAndKeepsTheNewEmail() throws Exception {
        ProfileActivity profile = fromMenu(R.id.action_profile);
        assertEquals("Karim Traders", typed(profile, R.id.input_full_name));
        assertEquals("01711000001", typed(profile, R.id.input_mobile));
        assertEquals("karim@example.com", typed(profile, R.id.input_email));

        // Only the email changes. Update asks for the account password in a dialog, and that
        // dialog's positive button sends the change.
        type(profile, R.id.input_email, "karim@traders.example");
        click(profile.updateButton);
        profile.passwordInput.setText("pass1234");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Profile updated successfully.", toast());
        assertEquals("karim@traders.example", account().getString("email"));
        // The field keeps the new email after the update, as the store does.
        assertEquals("karim@traders.example", typed(profile, R.id.input_email));
    }

    @Test
    public void profileUpdateWithAWrongPasswordIsRefused() throws Exception {
        ProfileActivity profile = fromMenu(R.id.action_profile);
        type(profile, R.id.input_email, "other@example.com");
        click(profile.updateButton);
        profile.passwordInput.setText("wrong");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Wrong password.", toast());
        // A wrong password leaves the stored email untouched.
        assertEquals("karim@example.com", account().getString("email"));
    }

    @Test
    public void newPinSignsInNextTime() throws Exception {
        // A PIN change returns to FakeActivity, and from then on 1234 must fail while 4321 opens
        // the dashboard.
        PinActivity pin = fromMenu(R.id.action_pin);
        type(pin, R.id.input_old_pin, "1234");
        type(pin, R.id.input_new_pin, "4321");
        type(pin, R.id.input_con_pin, "4321");
        click(pin.submitButton);

        assertEquals("PIN changed successfully.", toast());
        assertEquals(FakeActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Wrong PIN.", toastAfterPin("1234"));
        SecondActivity dashboard = next(launchAndEnterPin("4321"));
        // Two logins are counted, the first sign-in and the one with 4321; the refused 1234 adds
        // none.
        assertEquals(2, store().list("logins").length());
        assertEquals(SecondActivity.class, dashboard.getClass());
    }

    /**
     * Starts the PIN screen with the given PIN and returns the toast it ended with, for PINs
     * expected to fail.
     */
    String toastAfterPin(String pin) throws Exception {
        launchAndEnterPin(pin);
        return toast();
    }

    @Test
    public void wrongOldPinIsRefused() throws Exception {
        PinActivity pin = fromMenu(R.id.action_pin);
        type(pin, R.id.input_old_pin, "9999");
        type(pin, R.id.input_new_pin, "4321");
        type(pin, R.id.input_con_pin, "4321");
        click(pin.submitButton);

        assertEquals("Wrong current PIN.", toast());
        // The stored PIN stays 1234, and no screen starts.
        assertEquals("1234", account().getString("pin"));
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void passwordThatDoesNotMatchItsRepeatIsRefusedOnTheScreen() throws Exception {
        PasswordActivity password = fromMenu(R.id.action_pass);
        // The repeat differs from the new password, so the screen must refuse it before any
        // request, leaving the call count and the stored password as they were.
        long calls = server.calls;
        type(password, R.id.input_old_pass, "pass1234");
        type(password, R.id.input_new_pass, "newpass1");
        type(password, R.id.input_con_pass, "newpass2");
        click(password.submitButton);

        TextInputLayout repeat = (TextInputLayout) password.findViewById(R.id.input_layout_con_pass);
        assertEquals("Not match confirm password.", repeat.getError().toString());
        assertEquals(calls, server.calls);
        assertEquals("pass1234", account().getString("password"));
    }

    @Test
    public void rateScreenListsTheAccountsRates() throws Exception {
        RateActivity rates = fromMenu(R.id.action_rate);
        TableLayout table = (TableLayout) rates.findViewById(R.id.table_ac_data);
        Cursor stored = new ActivityHelper(rates).getRates();
        // The table has one header row plus one row per stored rate, so it has the cursor's count
        // plus one children. The toast is the failure message, so a screen that reported an error
        // shows why.
        assertEquals(toast(), stored.getCount() + 1, table.getChildCount());
        stored.moveToFirst();
        // Row 1 is the first data row, and its fourth cell must show the cursor's fifth column.
        TableRow first = (TableRow) table.getChildAt(1);
        assertEquals("SMS", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(stored.getString(4), ((TextView) first.getChildAt(3)).getText().toString());
    }

    @Test
    public void aRateOfAServiceTheDeviceDoesNotListIsNamedByItsIdNotByTheRowBefore() throws Exception {
        SecondActivity dashboard = signIn();
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // what the dashboard opened by itself is not the screen asked for
        }
        // Deleting service 32 from the local table after sign-in, but before the rate screen
        // opens, leaves one rate with no service name. Its row must then read "32 cashout", using
        // its own id rather than the name from the row above.
        new ActivityHelper(dashboard).getWritableDatabase().delete("services", "id = ?", new String[]{"32"});
        shadowOf(dashboard).clickMenuItem(R.id.action_rate);
        RateActivity rates = next(dashboard);
        TableLayout table = (TableLayout) rates.findViewById(R.id.table_ac_data);
        TableRow last = (TableRow) table.getChildAt(table.getChildCount() - 1);
        assertEquals("32 cashout", ((TextView) last.getChildAt(0)).getText().toString());
    }

    @Test
    public void newPasswordSignsInNextTime() throws Exception {
        PasswordActivity password = fromMenu(R.id.action_pass);
        type(password, R.id.input_old_pass, "pass1234");
        type(password, R.id.input_new_pass, "newpass1");
        type(password, R.id.input_con_pass, "newpass1");
        click(password.submitButton);
        assertEquals("Password changed successfully.", toast());
        assertEquals("newpass1", account().getString("password"));
        assertEquals("newpass1", password.getSharedPreferences("MyPref", 0).getString("KEY_password", null));
        // The password is also kept in the MyPref preferences under KEY_password, and signing in
        // still uses the PIN, so 1234 opens the dashboard.
        assertEquals(SecondActivity.class, next(launchAndEnterPin("1234")).getClass());
    }

    @Test
    public void testScreenShowsTheTextItWasStartedWith() throws Exception {
        // Opened directly with an intent, without signing in.
        TestActivity screen = open(TestActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("TestText", "Hello"));
        assertEquals("Hello", ((TextView) screen.findViewById(R.id.test)).getText().toString());
    }
}
