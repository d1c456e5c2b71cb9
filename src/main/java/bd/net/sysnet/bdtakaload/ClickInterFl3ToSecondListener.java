/*
 * Click handler on NewRequestInterFlActivity3 that goes back to SecondActivity with the activity's
 * userKey.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ClickInterFl3ToSecondListener implements View.OnClickListener {

    private final NewRequestInterFlActivity3 activity;

    ClickInterFl3ToSecondListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // CLEAR_TASK works together with NEW_TASK; combined, they drop the request screens from
        // the back stack before SecondActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
