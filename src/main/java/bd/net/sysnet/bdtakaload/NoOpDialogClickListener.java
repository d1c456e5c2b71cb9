/*
 * Dialog button handler with an empty onClick; pressing the button performs no action of its own.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    private final Pack2AmountClickListener owner;

    NoOpDialogClickListener(Pack2AmountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
