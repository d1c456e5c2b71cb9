package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class PackOperatorClickListener implements ItemClickCallback {
    final NewRequestForPackActivity1 activity;

    PackOperatorClickListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int p) {
        // p indexes operatorIds and operatorNames directly, so list positions must follow the same
        // order as those arrays.
        String op_id = activity.operatorIds[p];

        String op_name = activity.operatorNames[p];

        Intent intent = new Intent(activity, NewRequestForPackActivity2.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        intent.putExtra("KEY_operatorId", op_id);
        intent.putExtra("KEY_operatorName", op_name);
        activity.startActivity(intent);

    }
}
