/*
 * Click handler on ComplainActivity that opens SecondActivity with the static
 * ComplainActivity.userKey. It clears the task, so the complaint list is dropped from the back
 * stack.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ComplainToSecondClickListener implements View.OnClickListener {
    final ComplainActivity activity;

    ComplainToSecondClickListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", ComplainActivity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
