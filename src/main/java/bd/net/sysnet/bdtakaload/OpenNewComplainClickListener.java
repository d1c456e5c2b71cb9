/*
 * Click handler that opens ComplainNewActivity with the static user key and finishes
 * ComplainActivity, so the list does not sit behind the form.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenNewComplainClickListener implements View.OnClickListener {
    final ComplainActivity activity;

    OpenNewComplainClickListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ComplainNewActivity.class);
        intent.putExtra("KEY_userKey", ComplainActivity.userKey);
        activity.startActivity(intent);
        activity.finish();
    }
}
