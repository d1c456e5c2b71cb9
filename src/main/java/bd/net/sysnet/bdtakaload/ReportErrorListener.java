package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.b.a.ac;
import com.b.a.w;

/**
 * Request failure for the monthly report: hides the spinner, then toasts the error text.
 */
class ReportErrorListener implements w {
    final ReportLastMonthActivity activity;
    ReportErrorListener(ReportLastMonthActivity reportLastMonthActivity0){this.activity=reportLastMonthActivity0;}
    @Override
    public void a(ac volleyError) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
