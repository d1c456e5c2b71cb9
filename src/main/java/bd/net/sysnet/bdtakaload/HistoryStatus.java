/*
 * Turns a numeric request status into the label and colour shown on a history row. LABELS and
 * COLORS are parallel arrays indexed by the status.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Request status codes 0 to 4 as the history rows show them: Pending, Process, Failed, Cancel and
 * Complete, each in its colour.
 */
final class HistoryStatus {
    /**
     * Both arrays must keep the same length and order, because show indexes them with the same
     * status.
     */
    private static final String[] LABELS = {"Pending", "Process", "Failed", "Cancel", "Complete"};
    private static final int[] COLORS = {R.color.pending_color, R.color.processed_color,
            R.color.failed_color, R.color.canceled_color, R.color.completed_color};

    private HistoryStatus() {
    }

    static void show(Context context, TextView view, int status) {
        if (status >= 0 && status < LABELS.length) {
            view.setText(LABELS[status]);
            view.setTextColor(ContextCompat.getColor(context, COLORS[status]));
        } else {
            // A status outside 0 to 4, such as 7 or -1, is shown as its number, and the text
            // colour is left as it was.
            view.setText(String.valueOf(status));
        }
    }
}
