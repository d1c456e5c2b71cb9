package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ResellersErrorHandler implements com.b.a.w {
    final ResellersActivity activity;

    ResellersErrorHandler(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.refreshLayout.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
