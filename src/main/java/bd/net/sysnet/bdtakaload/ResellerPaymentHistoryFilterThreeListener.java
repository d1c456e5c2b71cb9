package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerPaymentHistoryFilterThreeListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryFilterThreeListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reopens this history screen for the same reseller with payment type "3" and finishes the
     * current one so only one copy stays.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.resellerId);
        intent.putExtra("KEY_rsName", activity.resellerName);
        intent.putExtra("KEY_payment_type", "3");
        activity.startActivity(intent);
        activity.finish();
    }
}
