/*
 * Responds to a tap on an operator in the pack list by opening the pack amount screen. It passes
 * the user, the service and the chosen operator's id and name.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class PackOperatorClickListener implements ItemClickCallback {
    final NewRequestForPackActivity1 activity;

    PackOperatorClickListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes operatorIds and operatorNames directly, so list positions must follow
        // the same order as those arrays.
        String op_id = activity.operatorIds[position];

        // This array is read at the same position as the id, so the two arrays must be in step.
        String op_name = activity.operatorNames[position];

        // No flags are set, so the operator list stays on the back stack beneath the amount
        // screen.
        Intent intent = new Intent(activity, NewRequestForPackActivity2.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        intent.putExtra("KEY_operatorId", op_id);
        intent.putExtra("KEY_operatorName", op_name);
        // The amount screen reads the operator from the KEY_operatorId and KEY_operatorName
        // extras.
        activity.startActivity(intent);

    }
}
