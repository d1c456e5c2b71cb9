/*
 * Returns from NewRequestInterFlActivity2 to SecondActivity. It passes the user key and starts
 * SecondActivity in a cleared new task, so the country and operator screens behind it are dropped.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenSecondActivityFromInterFl2ClickListener implements View.OnClickListener{

    private final NewRequestInterFlActivity2 activity;

    OpenSecondActivityFromInterFl2ClickListener(NewRequestInterFlActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
