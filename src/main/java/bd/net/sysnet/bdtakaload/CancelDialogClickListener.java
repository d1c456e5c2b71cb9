/*
 * Dialog button handler reached through Pack2AmountClickListener; it cancels the activity's alert
 * dialog and then keeps the soft keyboard hidden for that window.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;
import android.view.WindowManager;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    private final Pack2AmountClickListener owner;

    CancelDialogClickListener(Pack2AmountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.alertDialog.cancel();
        owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
