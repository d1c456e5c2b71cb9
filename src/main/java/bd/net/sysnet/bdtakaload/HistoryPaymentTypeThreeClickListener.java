/*
 * Reopens the payment history screen with the same user key and the string "3" under
 * KEY_payment_type, then finishes this instance so only the new one remains.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class HistoryPaymentTypeThreeClickListener implements View.OnClickListener {

    final HistoryPaymentActivity activity;

    HistoryPaymentTypeThreeClickListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type","3");
        activity.startActivity(intent);
        activity.finish();
    }
}
