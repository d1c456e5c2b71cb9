/*
 * Button handler for a dialog built by SecondActivity; clicking it dismisses that dialog and does
 * nothing to the activity.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final SecondActivity activity;
    final Dialog dialog;

    DismissDialogClickListener2(SecondActivity secondActivity, Dialog dialog) {
        activity = secondActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
