package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResellersErrorHandler implements Response.ErrorListener {
    final ResellersActivity activity;

    ResellersErrorHandler(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshLayout.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        // A failed page drops its loading row and its step, so the next scroll asks for it again.
        if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
            activity.pageLimit = activity.pageLimit - 20;
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
        }
        activity.adapter.resetLoading();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
