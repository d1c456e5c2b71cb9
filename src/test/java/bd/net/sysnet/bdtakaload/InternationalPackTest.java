/*
 * Drives the World and Package top-up flows through the real screens under Robolectric. It signs
 * in, taps dashboard, country, operator and amount list items with synthetic touches, fills the
 * number dialog and then the PIN confirm dialog, and checks the shown prices against what the
 * store records and charges. Each step hands the screen it started to the next one through next().
 * The helpers must run in flow order (a tap, then enterNumber, then confirm) because each one
 * reads the dialog the step before it opened.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each flow signs in anew through fromDashboard and charges dealer1, whose balance starts at 5000,
 * as the charging checks show.
 */
public class InternationalPackTest extends AppTest {

    /** Taps the item at a position of a list as a finger would (down and up on its middle), apart from any earlier tap. */
    void tap(Activity activity, int listId, int position) throws Exception {
        // Letting a second of main-looper time pass runs whatever the previous tap posted before
        // this one begins.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the whole window at a fixed 480 by 1600 makes the layout
        // manager attach item views, which findViewByPosition needs; an item lying beyond those
        // 1600 pixels would still be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        View item = list.getLayoutManager().findViewByPosition(position);
        // A position of -1, which fromDashboard passes for an unknown service, also fails here,
        // with the position in the message.
        assertNotNull("no item " + position, item);
        // The item's centre is taken in list coordinates, because the list is the view that
        // receives the events.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The up follows the down by 50 ms on the same spot, which is a short press rather than a
        // long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    <T extends Activity> T fromDashboard(String service) throws Exception {
        SecondActivity dashboard = signIn();
        // The empty body is enough, because each call pops one started screen. The loop ends with
        // the queue empty, so next() below returns only the screen this tap opens.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // screens the dashboard opened by itself
        }
        // The position is the service's index in the dashboard's titles array. A name missing from
        // the titles gives -1, and tap then fails on a null item.
        tap(dashboard, R.id.recycler_view_dash, java.util.Arrays.asList(dashboard.dashboardTitles).indexOf(service));
        return next(dashboard);
    }

    /** Types the number into the number dialog and presses Ok; gives the confirm dialog if one opened. */
    Dialog enterNumber(String number) throws Exception {
        AlertDialog numberDialog = dialog();
        ((EditText) numberDialog.findViewById(R.id.et_number)).setText(number);
        click(numberDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // When the number is refused, no new dialog opens and this returns the number dialog
        // itself, which the callers compare with assertSame.
        return ShadowDialog.getLatestDialog();
    }

    void confirm(Dialog confirmDialog, String pin) throws Exception {
        ((EditText) confirmDialog.findViewById(R.id.et_pin)).setText(pin);
        click(confirmDialog.findViewById(R.id.btn_confirm));
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Walks from the World entry to the first country, India, and its first operator. The header
     * check makes a wrong list order fail here instead of on the prices later.
     */
    NewRequestInterFlActivity3 airtelIndia() throws Exception {
        NewRequestInterFlActivity1 countries = fromDashboard("World");
        tap(countries, R.id.recycler_view_country, 0);
        NewRequestInterFlActivity2 operators = next(countries);
        assertEquals("India > Choose Operator:", ((TextView) operators.findViewById(R.id.tv_operator)).getText().toString());
        tap(operators, R.id.recycler_view_operator, 0);
        return next(operators);
    }

    JSONObject account() throws Exception {
        return store().account("dealer1");
    }

    @Test
    public void internationalTopUpIsRecordedAndCharged() throws Exception {
        // The second amount, 250 INR, is quoted at a cost of 360.0. After the right PIN, the
        // record holds that cost and the balance falls by it: 5000 - 360 = 4640.
        NewRequestInterFlActivity3 amounts = airtelIndia();
        tap(amounts, R.id.recycler_view_amount, 1);
        Dialog confirmDialog = enterNumber("919876543210");
        assertEquals("India", text(confirmDialog, R.id.text_country));
        assertEquals("250", text(confirmDialog, R.id.text_amount));
        assertEquals("360.0", text(confirmDialog, R.id.text_cost));
        confirm(confirmDialog, "1234");

        JSONArray records = store().list("records");
        assertEquals(1, records.length());
        assertEquals("919876543210", records.getJSONObject(0).getString("number"));
        assertEquals(360.0, records.getJSONObject(0).getDouble("cost"), 0.001);
        assertEquals(4640.0, account().getDouble("balance"), 0.001);
        assertTrue(toast(), toast().startsWith("Request sent: 250 INR"));
        // After a sent request, the amounts screen starts the dashboard again.
        assertEquals(SecondActivity.class.getName(), shadowOf(amounts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void internationalTopUpChecksPinAndBalance() throws Exception {
        // The wrong PIN is tried at the normal balance, and then the right PIN against a balance
        // lowered to 100.
        NewRequestInterFlActivity3 amounts = airtelIndia();
        tap(amounts, R.id.recycler_view_amount, 0);
        confirm(enterNumber("919876543210"), "9999");
        assertEquals("Wrong PIN.", toast());

        // The low balance is set on the stored account directly, not through any screen.
        account().put("balance", 100.0);
        tap(amounts, R.id.recycler_view_amount, 0);
        confirm(enterNumber("919876543210"), "1234");
        assertEquals("Insufficient balance.", toast());
        // Neither refused attempt may add a record or move the balance.
        assertEquals(0, store().list("records").length());
        assertEquals(100.0, account().getDouble("balance"), 0.001);
    }

    @Test
    public void packIsRecordedAndChargedAndAnEmptyNumberIsNotSent() throws Exception {
        // Package goes from operator to amount, and then to a dialog that shows the pack's
        // description and takes the number.
        NewRequestForPackActivity1 operators = fromDashboard("Package");
        tap(operators, R.id.recycler_view_operator_pack, 0);
        NewRequestForPackActivity2 packs = next(operators);
        assertEquals("Grameenphone > Choose Amount:", ((TextView) packs.findViewById(R.id.tv_amount)).getText().toString());
        tap(packs, R.id.recycler_view_amount_pack, 0);
        assertEquals("1GB 7 days", ((TextView) dialog().findViewById(R.id.desc)).getText().toString());

        AlertDialog numberDialog = dialog();
        // The server's call count is kept so the empty number can be shown to stop before any
        // request.
        long calls = server.calls;
        // An empty number must give back the same dialog, still showing, with the number error on
        // its layout.
        assertSame(numberDialog, enterNumber(""));
        assertEquals(packs.getString(R.string.err_msg_number), packs.numberLayout.getError().toString());
        assertTrue(numberDialog.isShowing());
        assertEquals(calls, server.calls);

        Dialog confirmDialog = enterNumber("01712345678");
        assertEquals("98", text(confirmDialog, R.id.text_amount));
        // The cost 96.04 is the amount 98 less 1.96, which is 2 percent, and the balance must fall
        // by exactly that: 5000 - 96.04 = 4903.96.
        assertEquals("96.04", text(confirmDialog, R.id.text_cost));
        confirm(confirmDialog, "1234");

        JSONArray records = store().list("records");
        assertEquals(1, records.length());
        assertEquals("01712345678", records.getJSONObject(0).getString("number"));
        // The record keeps service id 8 and the pack's full amount of 98, not its cost.
        assertEquals(8, records.getJSONObject(0).getInt("service_id"));
        assertEquals(98.0, records.getJSONObject(0).getDouble("amount"), 0.001);
        assertEquals(5000.0 - 96.04, account().getDouble("balance"), 0.001);
    }

    /** Types the number into the number dialog and presses the keyboard's Done; gives the dialog shown then. */
    Dialog enterNumberAndPressDone(NewRequestForPackActivity2 packs, String number) throws Exception {
        // Setting numberInput and firing IME_ACTION_DONE takes the keyboard's path, which never
        // touches the dialog's Ok button.
        packs.numberInput.setText(number);
        packs.numberInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // idle() lets whatever Done posted run before the latest dialog is read.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNumberWithNoKnownPrefixIsNotPricedAtTheEarlierNumbersRate() throws Exception {
        NewRequestForPackActivity1 operators = fromDashboard("Package");
        tap(operators, R.id.recycler_view_operator_pack, 0);
        NewRequestForPackActivity2 packs = next(operators);
        tap(packs, R.id.recycler_view_amount_pack, 0);
        // Done prices the 017 number first; its confirm dialog is left unanswered, and the pack is
        // tapped again to get a fresh number dialog.
        assertEquals("96.04", text(enterNumberAndPressDone(packs, "01712345678"), R.id.text_cost));
        tap(packs, R.id.recycler_view_amount_pack, 0);
        AlertDialog numberDialog = dialog();
        assertSame("Ok: no confirm dialog at the 017 price", numberDialog, enterNumber("01312345678"));
        assertEquals("Rate Not Available.", toast());

        // The same check in reverse: Ok prices 017, then Done must refuse 013.
        tap(packs, R.id.recycler_view_amount_pack, 0);
        assertEquals("96.04", text(enterNumber("01712345678"), R.id.text_cost));
        tap(packs, R.id.recycler_view_amount_pack, 0);
        numberDialog = dialog();
        assertSame("Done: no confirm dialog at the 017 price", numberDialog, enterNumberAndPressDone(packs, "01312345678"));
        assertEquals("Rate Not Available.", toast());
        // No confirm dialog was answered, so no record may exist.
        assertEquals(0, store().list("records").length());
    }
}
