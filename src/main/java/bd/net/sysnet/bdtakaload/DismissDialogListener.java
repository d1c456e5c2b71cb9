package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog it was built with, on behalf of a reseller list row
 * holder.
 */
class DismissDialogListener implements View.OnClickListener {
    final ResellerViewHolder owner;
    final Dialog dialog;
    DismissDialogListener(ResellerViewHolder owner,Dialog dialog){this.owner=owner;this.dialog=dialog;}
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
