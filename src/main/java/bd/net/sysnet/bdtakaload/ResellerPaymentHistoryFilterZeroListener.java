package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerPaymentHistoryFilterZeroListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryFilterZeroListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reopens this history screen for the same reseller with payment type "0", then finishes the
     * current one so only one copy stays.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.resellerId);
        intent.putExtra("KEY_rsName", activity.resellerName);
        intent.putExtra("KEY_payment_type", "0");
        activity.startActivity(intent);
        activity.finish();
    }
}
