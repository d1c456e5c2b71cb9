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
        Intent i = new Intent(activity, SecondActivity.class);
        i.putExtra("KEY_userKey", activity.userKey);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
