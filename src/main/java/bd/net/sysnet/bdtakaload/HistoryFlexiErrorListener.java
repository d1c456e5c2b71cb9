package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.b.a.ac;
import com.b.a.w;

class HistoryFlexiErrorListener implements w {

    final HistoryFlexiActivity activity;

    HistoryFlexiErrorListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the error text and dismisses the dialog only on the first load; the list and its
     * trailing row are left as they are.
     */
    @Override
    public void a(ac error) {
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(),
                error.toString(), Toast.LENGTH_SHORT)
                .show();
    }
}
