package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerEditOpenSecondListener implements View.OnClickListener {
    final ResellerEditActivity activity;

    ResellerEditOpenSecondListener(ResellerEditActivity re) {
        activity = re;
    }

    /**
     * Returns to SecondActivity with the user key and clears the task, so Back cannot return to
     * the edit screen.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, SecondActivity.class);
        i.putExtra("KEY_userKey", activity.userKey);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }
}
