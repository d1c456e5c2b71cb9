package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerEditOpenSecondListener implements View.OnClickListener {
    final ResellerEditActivity activity;

    ResellerEditOpenSecondListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns to SecondActivity with the user key and clears the task, so Back cannot return to
     * the edit screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
