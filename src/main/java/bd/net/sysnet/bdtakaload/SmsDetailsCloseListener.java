/*
 * Dismisses the SMS details dialog it was given when the close button is tapped; nothing else
 * happens on click.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class SmsDetailsCloseListener implements View.OnClickListener {
    final SmsDetailsClickListener detailsClick;
    final Dialog dialog;

    SmsDetailsCloseListener(SmsDetailsClickListener clickListener, Dialog dialog) {
        this.detailsClick = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
