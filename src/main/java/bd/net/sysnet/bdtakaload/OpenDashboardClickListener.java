package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenDashboardClickListener implements View.OnClickListener {
    final ResellersActivity activity;

    OpenDashboardClickListener(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, SecondActivity.class);
        i.putExtra("KEY_userKey", ResellersActivity.userKey);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }
}
