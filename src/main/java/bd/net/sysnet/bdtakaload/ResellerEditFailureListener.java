package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Closes the progress dialog and shows a fixed message; the error object itself is never shown.
 */
class ResellerEditFailureListener implements com.b.a.w {
    final ResellerEditActivity activity;

    ResellerEditFailureListener(ResellerEditActivity re) {
        activity = re;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Not add reseller something is error please try again.", Toast.LENGTH_SHORT).show();
    }
}
