/*
 * Handles a tap on an operator row by opening NewRequestInterFlActivity3. It forwards the user
 * key, the service and the country already chosen, plus the tapped operator's id and name.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OperatorItemClickListener implements ItemClickCallback {

    private final NewRequestInterFlActivity2 activity;

    OperatorItemClickListener(NewRequestInterFlActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position) {

        // position must index operatorIds and operatorNames in the order OperatorResponseListener
        // filled them; operatorCountryIds is not forwarded.
        String operator_id = activity.operatorIds[position];
        String operator_name = activity.operatorNames[position];

        //open next
        //pass id and name
        Intent intent = new Intent(activity, NewRequestInterFlActivity3.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        intent.putExtra("KEY_countryId", activity.countryId);
        intent.putExtra("KEY_countryName", activity.countryName);
        intent.putExtra("KEY_operatorId", operator_id);
        intent.putExtra("KEY_operatorName", operator_name);

        activity.startActivity(intent);
    }
}
