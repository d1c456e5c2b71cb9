package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Closes the progress dialog and shows a fixed message; the error's details are never shown.
 */
class ResellerAddFailureListener implements com.b.a.w {
    final ResellerAddActivity activity;

    ResellerAddFailureListener(ResellerAddActivity ra) {
        activity = ra;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Not add reseller something is error please try again.", Toast.LENGTH_SHORT).show();
    }
}
