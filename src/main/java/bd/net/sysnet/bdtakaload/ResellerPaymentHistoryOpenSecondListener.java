package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerPaymentHistoryOpenSecondListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryOpenSecondListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Goes to SecondActivity with the user key and clears the task, so the history screen cannot
     * be reached with Back.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
