package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;


class HistoryPaymentErrorListener implements Response.ErrorListener {

    final HistoryPaymentActivity activity;

    HistoryPaymentErrorListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the error text and dismisses the dialog only on the first load; the null loading row
     * goes, so paging can start again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        // A failed page drops its loading row and its step, so the next scroll asks for it again.
        if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
            activity.offset = activity.offset - 20;
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
        }
        activity.adapter.finishLoading();
        Toast.makeText(activity.getApplicationContext(),
                error.toString(), Toast.LENGTH_SHORT)
                .show();
    }
}
