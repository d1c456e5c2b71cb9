/*
 * Negative-button handler for the rate edit dialog, which cancels the activity's current
 * alertDialog, reached through the row click listener.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class RateDialogCancelListener implements DialogInterface.OnClickListener {

    final RateRowClickListener rowClickListener;

    RateDialogCancelListener(RateRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        rowClickListener.listener.activity.alertDialog.cancel();
    }
}
