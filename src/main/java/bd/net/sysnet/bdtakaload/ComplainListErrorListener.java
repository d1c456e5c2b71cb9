/*
 * Handles a failed complaint-page request for ComplainActivity. The progress dialog is closed only
 * for first loads (loadState below 2). A trailing null loading row is removed, and the adapter's
 * loading state is reset before the error is toasted.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ComplainListErrorListener implements Response.ErrorListener {
    final ComplainActivity activity;

    ComplainListErrorListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.loadState < 2)
            activity.progressDialog.dismiss();
        // A failed page drops its loading row and its step, so the next scroll asks for it again.
        if (activity.complains.size() > 0 && activity.complains.get(activity.complains.size() - 1) == null) {
            activity.offset = activity.offset - 20;
            activity.complains.remove(activity.complains.size() - 1);
            // The new size is passed because it equals the removed row's old index: with 6 rows,
            // removal leaves 5, and index 5 was the placeholder.
            activity.complainAdapter.notifyItemRemoved(activity.complains.size());
        }
        activity.complainAdapter.resetLoading();
        String message = error.toString();
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
