package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.b.a.ac;
import com.b.a.w;

class HistoryReceiveErrorListener implements w {

    final HistoryReceiveActivity activity;

    HistoryReceiveErrorListener(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the error text and dismisses the dialog only on the first load; the null loading row
     * stays in the list.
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
