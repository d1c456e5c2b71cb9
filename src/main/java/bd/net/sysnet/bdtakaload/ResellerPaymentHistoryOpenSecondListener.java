package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerPaymentHistoryOpenSecondListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryOpenSecondListener(ResellerPaymentHistoryActivity rph) {
        activity = rph;
    }

    /**
     * Goes to SecondActivity with the user key and clears the task, so the history screen cannot
     * be reached with Back.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, SecondActivity.class);
        i.putExtra("KEY_userKey", activity.userKey);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }
}
