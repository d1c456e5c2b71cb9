package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerPaymentHistoryFilterOneListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryFilterOneListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reopens this history screen for the same reseller with payment type "1" and finishes the
     * current one, keeping a single copy.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerPaymentHistoryActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_rsId", activity.resellerId);
        intent.putExtra("KEY_rsName", activity.resellerName);
        intent.putExtra("KEY_payment_type", "1");
        activity.startActivity(intent);
        activity.finish();
    }
}
