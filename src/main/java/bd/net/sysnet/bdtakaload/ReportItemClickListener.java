/*
 * Routes a tap in the report grid. Positions 0 to 4 open a report screen with the user key, while
 * position 5 asks the menu to fetch the reseller list instead of opening a screen. If the menu
 * recorded no connection when it was created, a tap only shows a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryReportMenu owner;
    final String userKey;

    ReportItemClickListener(HistoryReportMenu owner, String userKey) {
        this.owner = owner;
        this.userKey = userKey;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        if (owner.internetAvailable) {
            if (index == 0) {
                Intent intent = new Intent(owner.activity, ReportThirtyDayActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 1) {
                Intent intent = new Intent(owner.activity, ReportThisMonthActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 2) {
                Intent intent = new Intent(owner.activity, ReportLastMonthActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 3) {
                Intent intent = new Intent(owner.activity, ReportThreeMonthActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 4) {
                Intent intent = new Intent(owner.activity, ReportTotalActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                owner.activity.startActivity(intent);
            } else if (index == 5) {
                // The reseller report screen opens later, from ResellerSubmitClickListener, once
                // the list has arrived and a reseller has been chosen.
                owner.fetchResellerList();
            }
        } else {
            Toast.makeText(owner.activity, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }


}
