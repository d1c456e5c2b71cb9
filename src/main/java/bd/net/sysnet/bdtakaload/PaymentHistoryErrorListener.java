package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a failed request this shows the error text and drops a loading row. The progress dialog is
 * closed only on the first load (loadCount below 2).
 */
class PaymentHistoryErrorListener implements Response.ErrorListener {

    final ResellerPaymentHistoryActivity activity;

    PaymentHistoryErrorListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        // A failed page drops its loading row and its step, so the next scroll asks for it again.
        if (activity.historyItems.size() > 0 && activity.historyItems.get(activity.historyItems.size() - 1) == null) {
            activity.offset = activity.offset - 20;
            activity.historyItems.remove(activity.historyItems.size() - 1);
            activity.historyAdapter.notifyItemRemoved(activity.historyItems.size());
        }
        activity.historyAdapter.finishLoading();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
