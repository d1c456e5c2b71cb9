package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class HistoryPaymentTypeTwoClickListener implements View.OnClickListener {

    final HistoryPaymentActivity activity;

    HistoryPaymentTypeTwoClickListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts this screen with payment type "2" and the same user key, then finishes the current
     * instance so it does not stay behind the new one.
     */
    @Override
    public void onClick(View v) {
        Intent llIntent = new Intent(activity, HistoryPaymentActivity.class);
        llIntent.putExtra("KEY_userKey", activity.userKey);
        llIntent.putExtra("KEY_payment_type", "2");
        activity.startActivity(llIntent);
        activity.finish();
    }
}
