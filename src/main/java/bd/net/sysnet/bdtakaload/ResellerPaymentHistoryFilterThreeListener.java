package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerPaymentHistoryFilterThreeListener implements View.OnClickListener {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryFilterThreeListener(ResellerPaymentHistoryActivity rph) {
        activity = rph;
    }

    /**
     * Reopens this history screen for the same reseller with payment type "3" and finishes the
     * current one so only one copy stays.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ResellerPaymentHistoryActivity.class);
        i.putExtra("KEY_userKey", activity.userKey);
        i.putExtra("KEY_rsId", activity.resellerId);
        i.putExtra("KEY_rsName", activity.resellerName);
        i.putExtra("KEY_payment_type", "3");
        activity.startActivity(i);
        activity.finish();
    }
}
