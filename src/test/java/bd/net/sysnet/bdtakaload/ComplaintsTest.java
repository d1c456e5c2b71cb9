/*
 * Tests the complaints screens, their chat and the access log against the StubServer. A complaint
 * filed through ComplainNewActivity is checked on the list, in the chat and in the server's
 * "complaints" store. Complaints stored directly by complain() check paging, status names, and
 * that they stay hidden from other accounts. fromMenu() reaches each screen the way a user does:
 * it signs in, then picks the menu item.
 */
package bd.net.sysnet.bdtakaload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ComplaintsTest extends AppTest {

    <T extends Activity> T fromMenu(int item) throws Exception {
        SecondActivity dashboard = signIn();
        // The loop consumes every intent the dashboard started by itself, so next() below builds
        // the screen opened by the menu item.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // what the dashboard opened by itself is not the screen asked for
        }
        shadowOf(dashboard).clickMenuItem(item);
        return next(dashboard);
    }

    static String text(RecyclerView list, int position, int id) {
        // This only works for a row that is laid out; a position off screen has no view holder,
        // and the call throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static String message(ListView list, int position) {
        // Each row is built fresh from the adapter with no view to reuse, so rows need not be on
        // screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void fileAComplaintOpenItAndReply() throws Exception {
        ComplainActivity complains = fromMenu(R.id.action_complain);
        click(complains.findViewById(R.id.btn_add_complain));
        ComplainNewActivity form = next(complains);
        ((EditText) form.findViewById(R.id.input_subject)).setText("Top-up not received");
        ((EditText) form.findViewById(R.id.input_complain)).setText("01711000009 got nothing, 50 Tk were taken.");
        // Submitting with both fields filled sends the complaint; the toast below is the server's
        // reply.
        click(form.submitButton);
        assertEquals("Your complain has been submitted.", toast());

        // After a submit the form starts the list again, so the new complaint is read back from
        // the server.
        complains = next(form);
        RecyclerView list = (RecyclerView) complains.findViewById(R.id.recycler_view_complain);
        assertEquals("Top-up not received", text(list, 0, R.id.tv_sub));
        assertEquals("Open", text(list, 0, R.id.tv_complain_status));

        // Tapping a row opens the chat for that complaint; its first message is the complaint
        // text.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        ChatActivity chat = next(complains);
        assertEquals("01711000009 got nothing, 50 Tk were taken.", message(chat.messagesList, 0));

        chat.messageInput.setText("Any news?");
        click(chat.sendButton);
        // Sending restarts the chat screen, so the reply is read from a fresh load: 2 messages,
        // with the reply at index 1.
        chat = next(chat);
        assertEquals(2, chat.messagesList.getCount());
        assertEquals("Any news?", message(chat.messagesList, 1));
        // The reply must also be stored server-side, as the second entry of the first complaint's
        // messages.
        JSONArray stored = store().list("complaints").getJSONObject(0).getJSONArray("messages");
        assertEquals("Any news?", stored.getJSONObject(1).getString("msg"));
    }

    /** Stores a complaint of the user as /complainNew keeps it, its text "Card not delivered". */
    void complain(long id, String user, String subject, int status) throws Exception {
        // All fields share one store time, so the complaint and its first message carry the same
        // timestamp.
        long now = store().now();
        store().list("complaints").put(new JSONObject().put("id", id).put("user", user).put("subject", subject)
                .put("status", status).put("time", now).put("messages", new JSONArray().put(new JSONObject()
                        .put("sender", user).put("time", now).put("msg", "Card not delivered").put("position", "left"))));
    }

    @Test
    public void theListLoadsItsNextPageAtItsEndAndNamesEachStatus() throws Exception {
        // Complaint 1 gets status 3 and the other 22 get status 1. Ids 1 to 23 make one full page
        // of 20 plus a short page of 3.
        for (int i = 1; i <= 23; i++) {
            complain(i, "dealer1", "Complain " + i, i == 1 ? 3 : 1);
        }
        ComplainActivity complains = fromMenu(R.id.action_complain);
        RecyclerView list = (RecyclerView) complains.findViewById(R.id.recycler_view_complain);
        // Only the first page of 20 is loaded when the screen opens.
        assertEquals(20, complains.complains.size());

        // Reaching the end asks for the next page and adds the remaining 3, which makes 23.
        scrollToEnd(list);
        assertEquals(23, complains.complains.size());
        for (int i = 0; i < 23; i++) {
            // The list runs from the highest id down: position 0 holds complaint 23 and position
            // 22 holds complaint 1.
            assertEquals(String.valueOf(23 - i), ((Complain) complains.complains.get(i)).getComplainId());
        }
        list.scrollToPosition(22);
        idle();
        // Position 22 is complaint 1, the one stored with status 3, and its row shows that status
        // as "In Progress".
        assertEquals("In Progress", text(list, 22, R.id.tv_complain_status));

        // A scroll after the last page adds nothing, and the size stays 23.
        scrollToEnd(list);
        assertEquals(23, complains.complains.size());
    }

    @Test
    public void anEmptyComplaintIsRefusedOnTheScreen() throws Exception {
        // The form is opened straight away with an empty intent; no sign-in is needed to check its
        // own field check.
        ComplainNewActivity form = open(ComplainNewActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.input_subject)).setText("Top-up not received");
        click(form.submitButton);
        // With only the subject filled, the check stops at the complaint field. Nothing reaches
        // the server and no screen is started.
        assertEquals("Write your Complain", ((TextInputLayout) form.findViewById(R.id.input_layout_complain)).getError());
        assertEquals(0, store().list("complaints").length());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void anotherAccountsComplaintIsNotShownNorAnswered() throws Exception {
        // The complaint belongs to shop1, while the signed-in user is dealer1.
        complain(7, "shop1", "Card", 1);
        SecondActivity dashboard = signIn();
        // Opened directly with dealer1's key, the list comes back empty even though the store
        // holds one complaint.
        ComplainActivity complains = open(ComplainActivity.class, new Intent().putExtra("KEY_userKey", dashboard.userKey));
        assertEquals(0, complains.complains.size());

        // Asking for shop1's complaint id 7 by hand is refused by the server, and a reply to it is
        // refused too.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("KEY_userKey", dashboard.userKey)
                .putExtra("KEY_complainId", "7"));
        assertEquals("Complain not found.", toast());
        chat.messageInput.setText("Any news?");
        click(chat.sendButton);
        assertEquals("Complain not found.", toast());
        // The stored complaint still has only its first message, so the refused reply was not
        // saved.
        assertEquals(1, store().list("complaints").getJSONObject(0).getJSONArray("messages").length());
    }

    @Test
    public void accessLogListsTheSignInsWithTheirTimes() throws Exception {
        // This sign-in and the one inside fromMenu make two logins in the store.
        signIn();
        AccessLogsActivity logs = fromMenu(R.id.action_logs);
        JSONArray logins = store().list("logins");
        // The stored list is oldest first, so index 1 is the later sign-in, which the screen shows
        // at row 0.
        assertEquals(2, logins.length());
        String latest = store().date(logins.getJSONObject(1).getLong("time"));

        RecyclerView list = (RecyclerView) logs.findViewById(R.id.recycler_view_logs);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(latest, text(list, 0, R.id.tv_logs_time));
        // The server records the client's address, and the test connects over the loopback
        // address.
        assertEquals("127.0.0.1", text(list, 0, R.id.tv_logs_ip));

        click(list.findViewHolderForAdapterPosition(0).itemView);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(latest, ((TextView) details.findViewById(R.id.tv_logs_time)).getText().toString());
        // The details dialog's activity text includes the device's ANDROID_ID that AppTest set.
        assertTrue(((TextView) details.findViewById(R.id.tv_activity)).getText().toString().contains(DEVICE));
    }
}
