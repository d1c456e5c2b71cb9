/*
 * Routes a tap in the history grid to one history screen and passes the user key along. Positions
 * 0 to 5 each select a screen, and positions 4 and 5 also send a payment type of "1". When the
 * menu recorded no connection, every tap only shows a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryReportMenu owner;
    final String userKey;

    HistoryItemClickListener(HistoryReportMenu owner, String userKey) {
        this.owner = owner;
        this.userKey = userKey;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        // internetAvailable is set once, when the menu is built, so losing or regaining the
        // connection afterwards is not seen here.
        if (owner.internetAvailable) {
            if (index == 0) {
                Intent intent = new Intent(owner.activity, HistoryFlexiActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 1) {
                Intent intent = new Intent(owner.activity, HistorySMSActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 2) {
                Intent intent = new Intent(owner.activity, HistoryCardActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 3) {
                Intent intent = new Intent(owner.activity, HistoryBillActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 4) {
                // Position 5 exists only when HistoryReportMenu built six names, which happens for
                // user types above 1. Any other index falls through and does nothing.
                Intent intent = new Intent(owner.activity, HistoryReceiveActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                intent.putExtra("KEY_payment_type", "1");
                owner.activity.startActivity(intent);
            } else if (index == 5) {
                Intent intent = new Intent(owner.activity, HistoryPaymentActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                intent.putExtra("KEY_payment_type", "1");
                owner.activity.startActivity(intent);
            }
        } else {
            Toast.makeText(owner.activity, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }


}
