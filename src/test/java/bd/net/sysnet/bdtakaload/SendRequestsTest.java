/*
 * End-to-end checks of the request screens. Each test signs in, opens one service from the
 * dashboard by its id, fills the form, submits and confirms with a PIN. It then checks the toast
 * and, through store(), the dealer1 balance and the newest entry in "records". The checks assume
 * dealer1 starts at 5000.00 and that its PIN is 1234. The helpers return the opened screen, and
 * later steps read the dialog and toast that it left behind.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;

public class SendRequestsTest extends AppTest {

    /** Taps the dashboard's service with this id and returns the screen it opens. */
    <T extends Activity> T openService(SecondActivity dashboard, int serviceId) throws Exception {
        // The click listener takes a list position, not a service id, so the id is looked up among
        // the dashboard's ids; an id that is not listed gives -1.
        int p = java.util.Arrays.asList(dashboard.dashboardServiceIds).indexOf(serviceId);
        // No view is passed, so the listener has only the position to go by.
        new ServiceItemClickListener2(dashboard).onItemClick(null, p);
        return next(dashboard);
    }

    /** Types the PIN into the open confirm dialog and presses Confirm. */
    void confirmWithPin(String pin) throws Exception {
        ((EditText) dialog().findViewById(R.id.input_request_pin)).setText(pin);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Opens service 8 on a fresh sign-in and submits, but does not confirm. If the form passes its
     * checks, the PIN dialog is left open for the caller's confirmWithPin.
     */
    NewRequestFlActivity flexiload(String number, String amount) throws Exception {
        NewRequestFlActivity fl = openService(signIn(), 8);
        fl.numberInput.setText(number);
        fl.amountInput.setText(amount);
        click(fl.submitButton);
        return fl;
    }

    /**
     * The balance the store computes for dealer1, read fresh on each call rather than from any
     * screen.
     */
    double balance() throws Exception {
        return store().balance(store().account("dealer1"));
    }

    /**
     * The newest entry is the last element. With no records, index -1 makes getJSONObject throw,
     * so call this only after a request was accepted.
     */
    JSONObject lastRecord() throws Exception {
        return store().list("records").getJSONObject(store().list("records").length() - 1);
    }

    @Test
    public void flexiloadWithTheRightPinLowersTheDashboardBalance() throws Exception {
        NewRequestFlActivity fl = flexiload("01712345678", "50");
        confirmWithPin("1234");
        assertEquals("Request of 50.00 to 01712345678 accepted.", toast());
        // 5000 less the 50 sent gives 4950, and 2% of 50 returns 1, giving 4951.
        assertEquals("the GP rate's 2% commission", 4951.0, balance(), 0.001);
        assertEquals("01712345678", lastRecord().getString("number"));
        assertEquals(8, lastRecord().getInt("service_id"));

        // A new dashboard opened with the same user key must show the store's balance, formatted
        // with two decimals.
        SecondActivity dashboard = open(SecondActivity.class,
                new Intent().putExtra("KEY_userKey", fl.userKey));
        assertEquals("TK. 4951.00", dashboard.balanceView.getText().toString());
    }

    @Test
    public void amountAboveTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        // 6000 is above the starting 5000, so the server's refusal is shown, the balance stays put
        // and nothing is recorded.
        flexiload("01712345678", "6000");
        confirmWithPin("1234");
        assertEquals("Insufficient balance. Your balance is 5000.00.", toast());
        assertEquals(5000.0, balance(), 0.001);
        assertEquals(0, store().list("records").length());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        flexiload("01712345678", "50");
        // A wrong PIN must leave no record, whatever the amount.
        confirmWithPin("9999");
        assertEquals("Wrong PIN.", toast());
        assertEquals(0, store().list("records").length());
    }

    @Test
    public void shortNumberShowsTheNumberErrorAndSendsNothing() throws Exception {
        // A 7-digit number fails the app's own check. The error sits on the number field, no PIN
        // dialog opens, and nothing reaches the store.
        NewRequestFlActivity fl = flexiload("0171234", "50");
        assertEquals(fl.getString(R.string.err_msg_number), fl.numberLayout.getError().toString());
        assertNull(dialog().findViewById(R.id.input_request_pin));
        assertEquals(0, store().list("records").length());
    }

    @Test
    public void smsGoesThroughAndCostsTheSmsRate() throws Exception {
        NewRequestSmsActivity sms = openService(signIn(), 1);
        ((EditText) sms.findViewById(R.id.input_sender_name)).setText("Karim");
        sms.senderNumberInput.setText("01812345678");
        sms.smsInput.setText("Hello");
        // The active network is saved so it can be put back later in the same test.
        ConnectivityManager network = (ConnectivityManager) sms.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the app refuses before sending. The unchanged server.calls count
        // proves that no request went out.
        shadowOf(network).setActiveNetworkInfo(null);
        long calls = server.calls;
        click(sms.submitButton);
        assertEquals("No Internet Connection.", toast());
        assertEquals(calls, server.calls);

        // Restoring the saved network lets the same filled form go through on the second click.
        shadowOf(network).setActiveNetworkInfo(connected);
        click(sms.submitButton);
        assertEquals("SMS sent to 01812345678. Cost 0.50.", toast());
        // 5000 less the 0.50 SMS rate.
        assertEquals(4999.5, balance(), 0.001);
        // A sent SMS leads back to the dashboard.
        assertEquals(SecondActivity.class.getName(),
                shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepaidCardIsBoughtFromTheOperatorsAmounts() throws Exception {
        NewRequestCardActivity card = openService(signIn(), 2);
        // Position 0 is a prompt, not an operator, so the first real operator is at 1.
        assertEquals("- Select Operator -", card.operatorSpinner.getItemAtPosition(0));
        card.operatorSpinner.setSelection(1);
        // idle() runs before the selection is read, so anything the operator choice triggers has
        // happened before the amount is picked.
        idle();
        assertEquals("Grameenphone", card.operatorSpinner.getSelectedItem());
        // Amount position 1 is the 100.00 card, so the balance falls from 5000 to 4900.
        card.amountSpinner.setSelection(1);
        click(card.findViewById(R.id.btn_submit_card));
        confirmWithPin("1234");
        assertTrue(toast().startsWith("Grameenphone card 100.00: PIN "));
        assertEquals(4900.0, balance(), 0.001);
        // The regex keeps the token between "PIN " and the next comma. The toast must show the
        // same card PIN the store recorded.
        assertEquals(lastRecord().getString("pin"), toast().replaceAll(".*PIN (\\S+),.*", "$1"));
    }

    @Test
    public void billIsPaid() throws Exception {
        NewRequestBillPayActivity bill = openService(signIn(), 4);
        // Biller position 1 is the one the toast names as Titas Gas.
        bill.billerSpinner.setSelection(1);
        ((EditText) bill.findViewById(R.id.input_account)).setText("123456");
        ((EditText) bill.findViewById(R.id.input_bill_amount)).setText("700");
        click(bill.findViewById(R.id.btn_submit_bill));
        confirmWithPin("1234");
        assertEquals("Titas Gas bill 700.00 paid for 123456.", toast());
        // 5000 less the 700 bill, with no commission returned.
        assertEquals(4300.0, balance(), 0.001);
        assertEquals(4, lastRecord().getInt("service_id"));
    }
}
