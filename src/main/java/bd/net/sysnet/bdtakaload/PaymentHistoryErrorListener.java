package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * On a failed request this shows the error text. The progress dialog is closed only on the first
 * load (loadCount below 2).
 */
class PaymentHistoryErrorListener implements com.b.a.w {

    final ResellerPaymentHistoryActivity activity;

    PaymentHistoryErrorListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
