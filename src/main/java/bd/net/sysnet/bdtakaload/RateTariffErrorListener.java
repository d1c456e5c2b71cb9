package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * On a failed request this closes the progress dialog and shows the error text.
 */
class RateTariffErrorListener implements com.b.a.w {

    final ResellerRateEditActivity activity;

    RateTariffErrorListener(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
