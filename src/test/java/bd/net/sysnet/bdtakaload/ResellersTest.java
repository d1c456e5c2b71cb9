/*
 * Drives the reseller screens reached from the dashboard's gridView1: the list, its per-row menu,
 * the add screen, the edit screen and the rate editor. The helpers sign in, open a screen by grid
 * index and lay the RecyclerView out so its rows exist. They also find a row by user name and walk
 * the payment form and its PIN confirmation. After a successful change, a screen starts the list
 * or itself again. The tests take that screen through next() and check it against the store's
 * accounts, balances, payments and rates.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ResellersTest extends AppTest {

    /** Signs in and taps the dashboard grid's entry: 0 Add Reseller, 2 Resellers. */
    <T extends Activity> T fromGrid(int index) throws Exception {
        SecondActivity dashboard = signIn();
        // Draining the started screens leaves next() below with only the one the grid opens.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // what the dashboard opened by itself is not the screen asked for
        }
        GridView grid = (GridView) dashboard.findViewById(R.id.gridView1);
        // The click goes straight to the grid's item listener at that index, without a view or a
        // touch.
        grid.performItemClick(null, index, index);
        return next(dashboard);
    }

    /** The list's row for the reseller, laid out as on a screen. */
    View row(ResellersActivity list, String user) throws Exception {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view__resellers);
        // Rows exist as children only after layout, and only those that fit in 800 pixels, so a
        // reseller whose row is off screen is not found.
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // The first attached row whose tv_user text matches exactly is returned.
            if (user.equals(((TextView) child.findViewById(R.id.tv_user)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row for " + user);
    }

    /** Lays the list out as on a screen and lets the load-more row it asks for come and go. */
    void layOut(RecyclerView rv) throws Exception {
        // The first pass shows the rows, the three seconds of looper time let the load-more row
        // appear and go, and the second pass lays out the list as it ends up.
        for (int pass = 0; pass < 2; pass++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idle();
        }
    }

    /** Taps the reseller's row and picks an entry of its menu: 0 Add Payment, 1 Payment History, 2 Edit, 3 Rates. */
    void menu(ResellersActivity list, String user, int entry) throws Exception {
        click(row(list, user));
        // The row's click opens a list dialog, and clickOnItem picks its entry by index.
        shadowOf(dialog()).clickOnItem(entry);
        idle();
    }

    /** Fills the payment dialog and the PIN confirmation, as a user would. */
    void pay(ResellersActivity list, String user, String amount, String pin) throws Exception {
        menu(list, user, 0);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.et_des)).setText("cash");
        click(form.findViewById(R.id.btn_sumbit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // When the form refuses the input, no PIN dialog opens and the latest dialog is still the
        // form, so there is nothing to confirm.
        if (confirm == form) {
            return;
        }
        ((EditText) confirm.findViewById(R.id.et_confirm_pin)).setText(pin);
        click(confirm.findViewById(R.id.btn_payment_confirm));
    }

    double balance(String user) throws Exception {
        // The balance as the store computes it for the account, not as any screen shows it.
        return store().balance(store().account(user));
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheAccountsResellersWithTheirBalances() throws Exception {
        ResellersActivity list = fromGrid(2);
        View shop1 = row(list, "shop1");
        // The list holds exactly dealer1's two resellers, with balances shown to two decimals:
        // 800.00 and 350.50.
        assertEquals(2, list.items.size());
        assertEquals("800.00", ((TextView) shop1.findViewById(R.id.tv_rsbalance)).getText().toString());
        assertEquals("350.50", ((TextView) row(list, "shop2").findViewById(R.id.tv_rsbalance)).getText().toString());

        // Entry 4 opens a details dialog whose user line starts with "shop1 (" and which shows the
        // same balance.
        menu(list, "shop1", 4);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.tv_username)).getText().toString().startsWith("shop1 ("));
        assertEquals("800.00", ((TextView) details.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void paymentMovesTheAmountAndShowsInThePaymentHistory() throws Exception {
        ResellersActivity list = fromGrid(2);
        // A 100 payment moves money both ways: shop1 goes from 800 + 100 to 900, and dealer1 from
        // 5000 - 100 to 4900.
        pay(list, "shop1", "100", "1234");

        assertEquals("Payment of 100.00 to shop1 done.", toast());
        assertEquals(900.0, balance("shop1"), 0.001);
        assertEquals(4900.0, balance("dealer1"), 0.001);

        // After the payment the list starts again, and shop1's history then holds one transfer of
        // 100.00 that left 900.00.
        ResellersActivity again = next(list);
        menu(again, "shop1", 1);
        ResellerPaymentHistoryActivity history = next(again);
        // Laying out the history list lets its loading run before historyItems is read.
        layOut((RecyclerView) history.findViewById(R.id.recycler_view_reseller_payment));
        assertEquals(1, history.historyItems.size());
        PaymentHistoryItem item = (PaymentHistoryItem) history.historyItems.get(0);
        assertEquals("100.00", item.getAmount());
        assertEquals("900.00", item.getBalance());
        assertEquals("transfer", item.getType());
    }

    @Test
    public void paymentAboveTheBalanceEmptyOrWithAWrongPinIsRefused() throws Exception {
        ResellersActivity list = fromGrid(2);
        // 6000 is above dealer1's 5000, and 9999 is a wrong PIN; a blank amount is stopped on the
        // form, so pay returns before the PIN step.
        pay(list, "shop2", "6000", "1234");
        assertEquals("Insufficient balance.", toast());
        pay(list, "shop2", "50", "9999");
        assertEquals("Wrong PIN.", toast());
        // The unchanged call count shows the blank amount never reached the server.
        long calls = server.calls;
        pay(list, "shop2", " ", "1234");
        assertEquals("Enter Amount.", toast());
        assertEquals(calls, server.calls);

        // None of the three attempts moves money or stores a payment.
        assertEquals(350.50, balance("shop2"), 0.001);
        assertEquals(5000.0, balance("dealer1"), 0.001);
        assertEquals(0, store().list("payments").length());
    }

    @Test
    public void addedResellerHasTheTickedServicesAndAppearsInTheList() throws Exception {
        ResellerAddActivity add = fromGrid(0);
        // The add screen opens with a four-character PIN already filled in.
        assertEquals(4, add.pinInput.getText().length());
        ViewGroup boxes = (ViewGroup) add.findViewById(R.id.checkbox_container);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            // Only the boxes whose view id is 8 or 32 are ticked and the rest are cleared, so the
            // new reseller's services must be exactly [8,32].
            box.setChecked(box.getId() == 8 || box.getId() == 32);
        }
        // The first Add has no user name and is stopped on the screen; after shop7 is typed, the
        // second Add goes through.
        click(add.findViewById(R.id.btn_add));
        assertEquals("Enter User Name", ((TextInputLayout) add.findViewById(R.id.input_layout_user)).getError().toString());
        ((EditText) add.findViewById(R.id.input_user)).setText("shop7");
        click(add.findViewById(R.id.btn_add));

        assertEquals("Reseller shop7 added.", toast());
        JSONObject shop7 = store().account("shop7");
        assertEquals("[8,32]", shop7.getJSONArray("services").toString());
        // The new account belongs to the signed-in dealer1, and the list opened next shows its
        // row.
        assertEquals("dealer1", shop7.getString("parent"));
        ResellersActivity list = next(add);
        row(list, "shop7");
    }

    @Test
    public void addWithNoServicesOnTheDeviceAsksForAPermission() throws Exception {
        // dealer1's services are emptied before sign-in, so the add screen has no boxes to tick,
        // and Add is refused with a toast and no request.
        store().account("dealer1").put("services", new JSONArray());
        ResellerAddActivity add = fromGrid(0);
        long calls = server.calls;
        click(add.findViewById(R.id.btn_add));
        assertEquals("Please Select Permission. ", toast());
        assertEquals(calls, server.calls);
    }

    @Test
    public void addChecksTheUserNameOnTheScreenAndOnTheServer() throws Exception {
        ResellerAddActivity add = fromGrid(0);
        long calls = server.calls;
        click(add.findViewById(R.id.btn_add));
        assertEquals("Enter User Name", ((TextInputLayout) add.findViewById(R.id.input_layout_user)).getError().toString());
        assertEquals(calls, server.calls);

        ((EditText) add.findViewById(R.id.input_user)).setText("shop1");
        click(add.findViewById(R.id.btn_add));
        assertEquals("User name shop1 already exists.", toast());
        // The server refuses the taken name shop1, and the accounts stay at three.
        assertEquals(3, store().list("accounts").length());
    }

    @Test
    public void editedNameShowsWhenTheEditScreenOpensAgain() throws Exception {
        ResellersActivity list = fromGrid(2);
        // Entry 2 opens the edit screen filled with shop1's current full name.
        menu(list, "shop1", 2);
        ResellerEditActivity edit = next(list);
        assertEquals("Rahim Store", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_name)).setText("Rahim Mega Store");
        click(edit.findViewById(R.id.btn_update));

        assertEquals("Reseller shop1 updated.", toast());
        assertEquals("Rahim Mega Store", store().account("shop1").getString("fullname"));
        // After the update the list starts again, and opening edit from it shows the name the
        // store now holds.
        ResellersActivity again = next(edit);
        menu(again, "shop1", 2);
        assertEquals("Rahim Mega Store", text(next(again), R.id.et_name));
    }

    @Test
    public void flexiloadRateSetTo25ShowsWhenTheRatesOpenAgainAndSyncCopiesTheOwnRates() throws Exception {
        ResellersActivity list = fromGrid(2);
        menu(list, "shop1", 3);
        ResellerRateEditActivity rates = next(list);
        TableLayout table = (TableLayout) rates.findViewById(R.id.table_rs_rate);
        // Three rows: a header and two rates, with Flexiload prepaid, prefix 01, in the last one.
        assertEquals(3, table.getChildCount());
        TableRow flexi = (TableRow) table.getChildAt(2);
        assertEquals("Flexiload prepaid", ((TextView) flexi.getChildAt(0)).getText().toString());
        assertEquals("01", ((TextView) flexi.getChildAt(1)).getText().toString());
        // Clicking the row opens the activity's alertDialog with rateInput, and its positive
        // button saves 2.75.
        click(flexi);
        rates.rateInput.setText("2.75");
        click(rates.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Rate updated.", toast());
        // The rate screen starts again, and its third row shows the saved 2.75.
        ResellerRateEditActivity reopened = next(rates);
        TableRow row = (TableRow) ((TableLayout) reopened.findViewById(R.id.table_rs_rate)).getChildAt(2);
        assertEquals("2.75", ((TextView) row.getChildAt(2)).getText().toString());

        // The sync menu item copies dealer1's 7 rates onto shop1, so shop1's rate at index 1
        // becomes prefix 017 with rate 1.0 and commission 2.0.
        shadowOf(reopened).clickMenuItem(R.id.action_sync);
        idle();
        assertEquals("7 rates synced from dealer1.", toast());
        JSONObject gpRate = store().rates(store().account("shop1")).getJSONObject(1);
        assertEquals("017 1.0 2.0", gpRate.getString("prefix") + " " + gpRate.getDouble("rate") + " " + gpRate.getDouble("commission"));
    }
}
