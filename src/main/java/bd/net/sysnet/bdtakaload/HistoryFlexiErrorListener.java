package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;


class HistoryFlexiErrorListener implements Response.ErrorListener {

    final HistoryFlexiActivity activity;

    HistoryFlexiErrorListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the error text and dismisses the dialog only on the first load; the rows stay and the
     * trailing loading row goes, so paging can start again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        // A failed page drops its loading row and its step, so the next scroll asks for it again.
        if (activity.adapter.dropLoadingRow()) {
            activity.limit = activity.limit - 20;
        }
        Toast.makeText(activity.getApplicationContext(),
                error.toString(), Toast.LENGTH_SHORT)
                .show();
    }
}
