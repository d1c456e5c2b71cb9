package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

/**
 * The listener given to the builder for Submit. The real work is done in
 * RateDialogConfirmListener.
 */
class RateDialogSubmitListener implements DialogInterface.OnClickListener {

    final RateRowClickListener rowClickListener;

    RateDialogSubmitListener(RateRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // the positive button gets its own click listener once the dialog is shown
    }
}
