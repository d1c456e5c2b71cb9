/*
 * Returns from NewRequestInterFlActivity1 to SecondActivity. It passes the user key and starts
 * SecondActivity in a cleared new task, so the request screens behind it are removed.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenSecondActivityClickListener implements View.OnClickListener {

    private final NewRequestInterFlActivity1 activity;

    OpenSecondActivityClickListener(NewRequestInterFlActivity1 activity){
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
