/*
 * Click handler that opens SecondActivity with the activity's user key as KEY_userKey. The
 * NEW_TASK and CLEAR_TASK flags clear the existing task, so this screen and the ones before it
 * leave the back stack.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class SecondActivityClickListener implements View.OnClickListener {

    final ResellerRateEditActivity activity;

    SecondActivityClickListener(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
