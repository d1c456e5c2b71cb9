/*
 * Tests the history screens reached from the dashboard's history grid: flexiload, SMS, prepaid
 * card, bill pay, payment, return and receive. Records and payments are written straight into the
 * StubServer's store, and the lists are read back row by row with rows(). Other tests check
 * paging, a failed next page that is asked for again, and that records of other accounts stay out.
 * openHistory() waits out the 2 second load-more delay, because a short first page asks for the
 * next one at once.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


public class HistoryTest extends AppTest {
    /**
     * Record type numbers passed to Store.addRecord for SMS and flexiload entries.
     */
    static final int SMS = 1;
    static final int FLEXILOAD = 8;

    /** Clicks the History grid item at `index` on `screen` and returns the screen it opens. */
    <T extends Activity> T openHistory(Activity screen, int index) throws Exception {
        // Grid index picks the screen: 0 flexiload, 1 SMS, 2 cards, 3 bills, 4 received, 5
        // payments.
        GridView grid = (GridView) screen.findViewById(R.id.gridView_history);
        grid.performItemClick(null, index, index);
        idle();
        T history = next(screen);
        // A short first page asks for the next page 2 seconds later; waiting it out means the list
        // is complete before it is read.
        waitLoadMoreDelay();
        return history;
    }

    /** The shown rows of the list: the given text views of each row, joined by spaces, one line a row. */
    static String rows(RecyclerView list, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to, then the list is measured and laid out again, so the row at
            // position i has a view holder before it is read.
            list.scrollToPosition(i);
            // A MeasureSpec of 0 is UNSPECIFIED with size 0; the layout call after it fixes the
            // 480 x 800 bounds.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            for (int j = 0; j < ids.length; j++) {
                text.append(j == 0 ? "" : " ").append(((TextView) row.itemView.findViewById(ids[j])).getText());
            }
            text.append("\n");
        }
        return text.toString();
    }

    JSONObject topUp(String number, double amount, long minutesAgo) throws Exception {
        // The record's time is moved back by minutesAgo minutes; for example 5 gives now minus
        // 300,000 ms.
        return store().addRecord(store().account("dealer1"), FLEXILOAD, number, amount, null)
                .put("time", store().now() - minutesAgo * 60000);
    }

    /** A payment as /addPayment keeps it: type 1 from the parent to the reseller, type 2 (return) back. */
    void pay(String from, String to, double amount, int type, String note, double resellerBalance) throws Exception {
        // Each payment takes the store's next id and now as its time. resellerBalance is the
        // balance the payment screen shows.
        store().list("payments").put(new JSONObject().put("id", store().nextId()).put("from", from).put("to", to)
                .put("amount", amount).put("type", type).put("time", store().now()).put("note", note)
                .put("balance", resellerBalance));
    }

    @Test
    public void topUpsShowInFlexiloadHistoryNewestFirstAndTheSmsInSmsHistory() throws Exception {
        SecondActivity dashboard = signIn();
        // The records are added after sign-in, but before the history screen loads them.
        topUp("01711000001", 50, 5);
        topUp("01811000002", 20, 1);
        store().addRecord(store().account("dealer1"), SMS, "01911000003", 0.5,
                new JSONObject().put("sender", "Karim").put("sms", "Hello there"));

        HistoryFlexiActivity flexi = openHistory(dashboard, 0);
        RecyclerView list = (RecyclerView) flexi.findViewById(R.id.recycler_view_history);
        // The top-up from 1 minute ago comes before the one from 5 minutes ago. Amounts show two
        // decimals, and the SMS record stays out of this list.
        assertEquals("01811000002 20.00 Complete\n01711000001 50.00 Complete\n",
                rows(list, R.id.tv_fl_number, R.id.tv_fl_amount, R.id.tv_fl_status));

        HistorySMSActivity sms = openHistory(dashboard, 1);
        list = (RecyclerView) sms.findViewById(R.id.recycler_view_sms_history);
        assertEquals("01911000003 Hello there\n", rows(list, R.id.tv_sms_row_receiver, R.id.tv_sms_row_message));
        // Tapping the SMS row opens a details dialog; its close button must dismiss it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Karim", ((TextView) details.findViewById(R.id.tv_sms_sender)).getText().toString());
        assertEquals("Complete", ((TextView) details.findViewById(R.id.tv_sms_status)).getText().toString());
        details.findViewById(R.id.btn_sms_close).performClick();
        assertEquals(false, details.isShowing());
    }

    @Test
    public void prepaidAndBillPayHistoriesShowOnlyTheirService() throws Exception {
        SecondActivity dashboard = signIn();
        // A flexiload, a card (type 2) and a bill (type 4) are stored; each screen must show only
        // its own type.
        topUp("01711000001", 50, 3);
        store().addRecord(store().account("dealer1"), 2, "", 100,
                new JSONObject().put("title", "Grameenphone").put("serial", "1001").put("pin", "1234-5678"));
        store().addRecord(store().account("dealer1"), 4, "556677", 300,
                new JSONObject().put("title", "Titas Gas").put("ac_title", "556677").put("ref_number", "BP1"));

        // Each screen shows only its own record, one row each.
        HistoryCardActivity cards = openHistory(dashboard, 2);
        assertEquals("Grameenphone 100.00 1234-5678\n", rows((RecyclerView) cards.findViewById(R.id.recycler_view_card_history),
                R.id.tv_card_title, R.id.tv_card_amount, R.id.tv_card_pin));
        HistoryBillActivity bills = openHistory(dashboard, 3);
        assertEquals("Titas Gas 300.00 BP1 Complete\n", rows((RecyclerView) bills.findViewById(R.id.recycler_view_bill_history),
                R.id.tv_bill_title, R.id.tv_bill_amount, R.id.tv_bill_reference, R.id.tv_bill_status));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilThereAreNoMore() throws Exception {
        SecondActivity dashboard = signIn();
        for (int i = 1; i <= 25; i++) {
            // Top-up i goes to "0171100" + (1000 + i) with amount i, made i minutes ago. For
            // example, i = 25 gives 01711001025, the oldest.
            topUp("0171100" + (1000 + i), i, i);
        }
        HistoryFlexiActivity flexi = openHistory(dashboard, 0);
        RecyclerView list = (RecyclerView) flexi.findViewById(R.id.recycler_view_history);
        // Only the first page of 20 loads when the screen opens.
        assertEquals(20, flexi.items.size());

        // The cursor count is taken before the next page, so only cursors left open by that page
        // would change it.
        long cursors = openCursors();
        scrollToEnd(list);
        assertEquals(25, flexi.items.size());
        // The list is newest first, so the last item, index 24, is top-up 25, made 25 minutes ago.
        assertEquals("01711001025", ((FlexiHistoryItem) flexi.items.get(24)).getReceiver());
        assertEquals("the page's service names leave no cursor open", cursors, openCursors());

        // Another scroll at the end finds no more pages, and the size stays 25.
        scrollToEnd(list);
        assertEquals(25, flexi.items.size());
    }

    /** A next page that meets no server leaves no loading row behind, and the next scroll loads it. */
    void nextPageAfterAFailedOne(Activity history, int listId) throws Exception {
        RecyclerView list = (RecyclerView) history.findViewById(listId);
        assertEquals(20, list.getAdapter().getItemCount());
        // The screen's private url field is changed through reflection, so only the next-page
        // request fails.
        Field url = history.getClass().getDeclaredField("url");
        url.setAccessible(true);
        Object serverUrl = url.get(history);
        // Port 9 on the loopback address gets the next request to fail, as the test expects.
        url.set(history, "http://127.0.0.1:9");
        scrollToEnd(list);
        // The failed page must leave exactly the 20 loaded rows, with no loading row behind.
        assertEquals(history.getClass().getSimpleName(), 20, list.getAdapter().getItemCount());
        url.set(history, serverUrl);
        // Scrolling back to the top first lets the next scroll to the end count as a new reach of
        // the end.
        list.scrollToPosition(0);
        idle();
        scrollToEnd(list);
        assertEquals(history.getClass().getSimpleName(), 25, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAtTheNextScroll() throws Exception {
        // 25 of each record type and of payments make a 20-row first page and a 5-row second page
        // on all three screens.
        for (int i = 1; i <= 25; i++) {
            store().addRecord(store().account("dealer1"), 2, "", 100,
                    new JSONObject().put("title", "Grameenphone").put("serial", "S" + i).put("pin", "P" + i));
            store().addRecord(store().account("dealer1"), 4, "556677", 300,
                    new JSONObject().put("title", "Titas Gas").put("ac_title", "556677").put("ref_number", "BP" + i));
            pay("dealer1", "shop1", i, 1, "n" + i, 900);
        }
        SecondActivity dashboard = signIn();
        nextPageAfterAFailedOne(openHistory(dashboard, 2), R.id.recycler_view_card_history);
        nextPageAfterAFailedOne(openHistory(dashboard, 3), R.id.recycler_view_bill_history);
        nextPageAfterAFailedOne(openHistory(dashboard, 5), R.id.recycler_view_history_payment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPaymentShowsInPaymentFilteredByTypeAndInTheResellersReceive() throws Exception {
        // dealer1 pays shop1 twice (type 1) and receives one return from shop2 (type 2).
        pay("dealer1", "shop1", 100, 1, "first", 900);
        pay("shop2", "dealer1", 40, 2, "taken back", 310.5);
        pay("dealer1", "shop1", 60, 1, "second", 960);
        SecondActivity dashboard = signIn();

        HistoryPaymentActivity payments = openHistory(dashboard, 5);
        RecyclerView list = (RecyclerView) payments.findViewById(R.id.recycler_view_history_payment);
        // The payments screen lists only dealer1's type 1 payments, newest first, with the
        // balances stored with each one.
        assertEquals("60.00 960.00 second\n100.00 900.00 first\n",
                rows(list, R.id.tv_pay_amount, R.id.tv_pay_balance, R.id.tv_pay_note));

        // The floating button opens the same screen class listing returns, which next() builds.
        payments.findViewById(R.id.fab_history_payment_return).performClick();
        idle();
        HistoryPaymentActivity returns = next(payments);
        waitLoadMoreDelay();
        list = (RecyclerView) returns.findViewById(R.id.recycler_view_history_payment);
        assertEquals("40.00 taken back\n", rows(list, R.id.tv_pay_amount, R.id.tv_pay_note));
        // The row's image is drawn at 96 x 96 to check its tile colour and icon.
        Bitmap returnIcon = draw(((PaymentHistoryViewHolder) list.findViewHolderForAdapterPosition(0)).image);
        int tile = returns.getResources().getColor(R.color.returned_color);
        // The corner pixel (1, 1) shows the returned colour, while the centre (48, 48) shows the
        // icon, so the two must differ.
        assertEquals(tile, returnIcon.getPixel(1, 1));
        assertNotEquals("the icon shows on its tile", tile, returnIcon.getPixel(48, 48));

        // The second sign-in uses a device id of its own.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60002");
        // PIN "1111" signs in as the other account, which takes the place of dealer1 in the shop1
        // variable.
        SecondActivity shop1 = next(launchAndEnterPin("1111"));
        HistoryReceiveActivity received = openHistory(shop1, 4);
        list = (RecyclerView) received.findViewById(R.id.recycler_view_history_payment);
        // The received list shows both payments made to shop1, newest first.
        assertEquals("60.00 second\n100.00 first\n", rows(list, R.id.tv_pay_amount, R.id.tv_pay_note));
    }

    @Test
    public void anotherAccountsRecordsAndPaymentsStayOut() throws Exception {
        // A flexiload record and a payment that belong only to shop1 and shop2 must stay out of
        // dealer1's lists.
        store().addRecord(store().account("shop1"), FLEXILOAD, "01711000009", 30, null);
        pay("shop1", "shop2", 10, 1, "not mine", 10);
        SecondActivity dashboard = signIn();
        // dealer1 signs in, and both the flexiload and payment histories come back empty.
        assertEquals(0, ((HistoryFlexiActivity) openHistory(dashboard, 0)).items.size());
        assertEquals(0, ((HistoryPaymentActivity) openHistory(dashboard, 5)).items.size());
    }
}
