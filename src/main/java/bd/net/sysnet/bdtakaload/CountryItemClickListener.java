/*
 * Handles a tap on a country row by looking up that row's id and name and opening
 * NewRequestInterFlActivity2 with them. The user key and the service id and name are carried over
 * as well.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class CountryItemClickListener implements ItemClickCallback {

    private final NewRequestInterFlActivity1 activity;

    CountryItemClickListener(NewRequestInterFlActivity1 activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position) {

        // position indexes countryIds and countryNames directly, so it must match the order in
        // which the response listener filled them.
        String country_id = activity.countryIds[position];
        String country_name = activity.countryNames[position];

        //open next
        //pass id and name
        Intent intent = new Intent(activity, NewRequestInterFlActivity2.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_serviceId", activity.serviceId);
        intent.putExtra("KEY_serviceName", activity.serviceName);
        intent.putExtra("KEY_countryId", country_id);
        intent.putExtra("KEY_countryName", country_name);

        activity.startActivity(intent);
    }
}
