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
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", ResellersActivity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
