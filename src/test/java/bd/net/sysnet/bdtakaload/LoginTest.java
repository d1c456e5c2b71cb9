/*
 * Checks the PIN screen, FakeActivity, against the fake server. A right PIN opens the dashboard
 * and fills the local services table. A wrong PIN is counted, and an empty one is flagged on the
 * screen. An unregistered device gets the server's message on the screen, and a forged user key is
 * sent back to FakeActivity.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void rightPinOpensTheDashboardWithTheAccountsServices() throws Exception {
        // The PIN dialog names the account, the dashboard comes next, the brand is copied into
        // FakeActivity's static brandName, and the local database holds the account's 5 services.
        FakeActivity fake = launchAndEnterPin("1234");
        assertEquals("for dealer1", ((TextView) fake.pinDialog.findViewById(R.id.login_name)).getText().toString());
        SecondActivity dashboard = next(fake);
        assertEquals(store().data.getString("brand"), FakeActivity.brandName);
        Cursor services = new ActivityHelper(dashboard).getServices();
        assertEquals(5, services.getCount());
        assertEquals(1, store().list("logins").length());
    }

    @Test
    public void wrongPinIsRefusedAndCounted() throws Exception {
        FakeActivity fake = launchAndEnterPin("12");
        assertEquals("Wrong PIN.", toast());
        assertTrue(fake.attemptCountView.getText().toString().startsWith("Attempt 1"));
        // A refused PIN starts no screen.
        assertEquals(null, shadowOf(fake).getNextStartedActivity());
    }

    @Test
    public void emptyPinIsRefusedOnTheScreen() throws Exception {
        FakeActivity fake = launchAndEnterPin("");
        assertEquals("Enter you pin", fake.pinLayout.getError().toString());
        // The empty PIN is stopped on the screen, so no login is recorded.
        assertEquals(0, store().list("logins").length());
    }

    @Test
    public void unknownDeviceGetsTheServersMessage() throws Exception {
        // The device id is set before the screen is built, so the screen sees it when it starts.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "unknown");
        FakeActivity fake = org.robolectric.Robolectric.buildActivity(FakeActivity.class).setup().get();
        idle();
        assertEquals("This device is not registered.", fake.comNameView.getText().toString());
    }

    @Test
    public void unknownUserKeySendsTheUserBackToTheLauncher() throws Exception {
        // A real sign-in comes first; only the key handed to the dashboard is forged.
        signIn();
        SecondActivity dashboard = open(SecondActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("KEY_userKey", "forged"));
        // The toast text carries its own leading and trailing spaces.
        assertEquals(" Time Out. ", toast());
        assertEquals(FakeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
