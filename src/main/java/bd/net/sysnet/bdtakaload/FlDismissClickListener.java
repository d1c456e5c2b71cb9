/*
 * Click handler that only closes the dialog it was given; the activity reference it also holds is
 * never used here.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class FlDismissClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final Dialog dialog;

    FlDismissClickListener(NewRequestFlActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This dismisses only the given dialog and leaves the activity state unchanged.
        dialog.dismiss();
    }
}
