package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the request screen of the tapped dashboard service. position indexes SecondActivity's
 * parallel dashboardServiceIds, dashboardTitles and dashboardStatuses.
 */
class ServiceItemClickListener2 implements ItemClickCallback {
    final SecondActivity activity;

    ServiceItemClickListener2(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (!activity.hasInternet) {
            Toast.makeText(activity, "No Internet Connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (position < 0 || activity.dashboardServiceIds == null || position >= activity.dashboardServiceIds.length) {
            return;
        }
        String serviceName = activity.dashboardTitles[position];
        if (activity.dashboardStatuses[position] <= 0) {
            Toast.makeText(activity, serviceName + " is disabled.", Toast.LENGTH_SHORT).show();
            return;
        }
        int serviceId = activity.dashboardServiceIds[position];
        Class screen;
        if (serviceId == 1) {
            screen = NewRequestSmsActivity.class;
        } else if (serviceId == 2) {
            screen = NewRequestCardActivity.class;
        } else if (serviceId == 4) {
            screen = NewRequestBillPayActivity.class;
        } else if (serviceId == 8 && serviceName == "World") {
            screen = NewRequestInterFlActivity1.class;
        } else if (serviceId == 8 && serviceName == "Package") {
            screen = NewRequestForPackActivity1.class;
        } else {
            screen = NewRequestFlActivity.class;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", serviceId);
        intent.putExtra("KEY_serviceName", serviceName);
        activity.startActivity(intent);
    }
}
