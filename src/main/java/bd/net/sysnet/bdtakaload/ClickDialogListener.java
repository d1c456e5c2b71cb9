/*
 * Button handler for a dialog shown by NewRequestInterFlActivity3; clicking only dismisses that
 * dialog and changes nothing on the activity.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class ClickDialogListener implements View.OnClickListener {

    private final NewRequestInterFlActivity3 activity;
    private final Dialog dialog;

    ClickDialogListener(NewRequestInterFlActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
