package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Closes the progress dialog and shows the network error's text as a short toast.
 */
class ResellerAddErrorListener implements com.b.a.w {
    final ResellerAddActivity activity;

    ResellerAddErrorListener(ResellerAddActivity ra) {
        activity=ra;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
