/*
 * Checks the report screens opened from the dashboard's Reports grid. Records are added straight
 * into the fake store with chosen times and statuses, a report is opened by its grid index, and
 * its table is read back as text lines. Indexes 0 to 4 are thirty days, this month, last month,
 * three months and total; index 5 opens a reseller picker. Some tests compare the open cursor
 * count before and after a report, so naming services from the local database must close its
 * cursors.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class ReportsTest extends AppTest {
    /**
     * The service id that topUp records under; the reports name it Flexiload.
     */
    static final int FLEXILOAD = 8;

    /** Clicks the Reports grid item at `index` on `screen` and returns the screen it opens. */
    <T extends Activity> T openReport(Activity screen, int index) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.gridView_report);
        // performItemClick with a null view runs the grid's item listener for that position
        // without any touch, and passes the index as the id too.
        grid.performItemClick(null, index, index);
        idle();
        return next(screen);
    }

    /** The table's data rows as "name amount cost" lines, the header left out. */
    static String rows(Activity report) {
        TableLayout table = (TableLayout) report.findViewById(R.id.table_total_report);
        StringBuilder text = new StringBuilder();
        // Row 0 is the header and is skipped. Each later row becomes its cells joined by single
        // spaces and ended by a newline, so one Flexiload row reads "Flexiload 2 70\n" and an
        // empty table gives "".
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                text.append(j == 0 ? "" : " ").append(((TextView) row.getChildAt(j)).getText());
            }
            text.append("\n");
        }
        return text.toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    JSONObject topUp(String user, double amount) throws Exception {
        // Every record uses service 8 and one fixed number, so one user's records fall into a
        // single report row. The tests put time or status on the returned object.
        return store().addRecord(store().account(user), FLEXILOAD, "01711223344", amount, null);
    }

    static long monthsAgo(int months) {
        // Calendar.add with a negative month steps back from now and clamps the day when the
        // earlier month is shorter, so a 31st can become a 28th.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        return c.getTimeInMillis();
    }

    @Test
    public void todaysTopUpsShowInThisMonthAndThirtyDays() throws Exception {
        SecondActivity dashboard = signIn();
        topUp("dealer1", 50);
        topUp("dealer1", 20);

        long cursors = openCursors();
        // Top-ups of 50 and 20 make one Flexiload row with a count of 2 and a total of 70.
        ReportThisMonthActivity thisMonth = openReport(dashboard, 1);
        assertEquals("its rows' service names leave no cursor open", cursors, openCursors());
        assertEquals("Flexiload 2 70\n", rows(thisMonth));
        assertEquals("70", text(thisMonth, R.id.tv_totalCost));
        assertEquals("5000", text(thisMonth, R.id.tv_cBalance));

        ReportThirtyDayActivity thirtyDays = openReport(dashboard, 0);
        assertEquals("Flexiload 2 70\n", rows(thirtyDays));
    }

    @Test
    public void aRecordTwoMonthsBackCountsInThreeMonthsAndTotalOnly() throws Exception {
        SecondActivity dashboard = signIn();
        // Two months back lies outside the thirty days, this month and last month, but inside the
        // three months and the total.
        topUp("dealer1", 30).put("time", monthsAgo(2));

        assertEquals("", rows(openReport(dashboard, 0)));
        assertEquals("", rows(openReport(dashboard, 1)));
        assertEquals("", rows(openReport(dashboard, 2)));
        assertEquals("Flexiload 1 30\n", rows(openReport(dashboard, 3)));
        long cursors = openCursors();
        assertEquals("Flexiload 1 30\n", rows(openReport(dashboard, 4)));
        assertEquals("the total's service names leave no cursor open", cursors, openCursors());
    }

    @Test
    public void aTotalRowWhoseServiceTheDeviceDoesNotListShowsItsIdAndLeavesNoCursorOpen() throws Exception {
        SecondActivity dashboard = signIn();
        topUp("dealer1", 30);
        new ActivityHelper(dashboard).getWritableDatabase().delete("services", "id = ?", new String[]{"8"});

        long cursors = openCursors();
        assertEquals("8 1 30\n", rows(openReport(dashboard, 4)));
        assertEquals("the unnamed row leaves no cursor open", cursors, openCursors());
    }

    @Test
    public void lastMonthHoldsOnlyLastMonthAndSkipsFailedOrCanceled() throws Exception {
        SecondActivity dashboard = signIn();
        Calendar c = Calendar.getInstance();
        // Day 1 of this month less one day is always the last day of the previous month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        topUp("dealer1", 40).put("time", c.getTimeInMillis());
        // Status 2 and status 3 must not count. Only the 40 belongs to last month, and the 10 made
        // now belongs to this month.
        topUp("dealer1", 25).put("time", c.getTimeInMillis()).put("status", 2);
        topUp("dealer1", 15).put("time", c.getTimeInMillis()).put("status", 3);
        topUp("dealer1", 10);

        assertEquals("Flexiload 1 40\n", rows(openReport(dashboard, 2)));
        assertEquals("Flexiload 1 10\n", rows(openReport(dashboard, 1)));
    }

    @Test
    public void resellerReportListsTheResellersAndShowsThePickedOnesFigures() throws Exception {
        SecondActivity dashboard = signIn();
        topUp("dealer1", 500);
        topUp("shop2", 100);
        topUp("shop1", 60);
        // A 200 payment from dealer1 to shop2 is added straight into the store, and the report
        // shows it as shop2's total received.
        store().list("payments").put(new JSONObject().put("from", "dealer1").put("to", "shop2").put("amount", 200)
                .put("type", 1).put("time", store().now()));

        GridView grid = (GridView) dashboard.findViewById(R.id.gridView_report);
        grid.performItemClick(null, 5, 5);
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) picker.findViewById(R.id.spinnerRsList);
        // The picker lists dealer1's two resellers with shop1 first, so index 1 picks shop2.
        assertEquals(2, spinner.getCount());
        assertEquals("shop1", spinner.getItemAtPosition(0));
        spinner.setSelection(1);
        click(picker.findViewById(R.id.btn_sumbit));

        ReportResellerActivity report = next(dashboard);
        assertEquals("Reseller: shop2(2)", text(report, R.id.tv_rsName));
        // Only shop2's own 100 top-up appears; dealer1's 500 and shop1's 60 do not.
        assertEquals("Flexiload 1 100\n", rows(report));
        assertEquals("351", text(report, R.id.tv_cBalance));
        assertEquals("200", text(report, R.id.tv_totalReceive));
    }

    @Test
    public void anotherAccountsResellerIsRefused() throws Exception {
        SecondActivity dashboard = signIn();
        // With shop2's parent emptied, opening its report directly with dealer1's key must show no
        // rows and no balance.
        store().account("shop2").put("parent", "");
        topUp("shop2", 100);
        ReportResellerActivity report = open(ReportResellerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportResellerActivity.class)
                        .putExtra("KEY_userKey", dashboard.getIntent().getStringExtra("KEY_userKey"))
                        .putExtra("KEY_subUserName", "shop2"));
        assertEquals("", rows(report));
        assertTrue(text(report, R.id.tv_cBalance).isEmpty());
    }
}
