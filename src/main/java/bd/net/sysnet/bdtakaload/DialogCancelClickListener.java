/*
 * Click handler for a dialog's cancel button that only dismisses the dialog; the owner listener it
 * stores is never read.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final ResellerListResponseListener owner;
    final Dialog dialog;

    DialogCancelClickListener(ResellerListResponseListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
