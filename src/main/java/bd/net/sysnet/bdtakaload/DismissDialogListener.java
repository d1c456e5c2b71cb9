package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without reading anything typed into it.
 */
class DismissDialogListener implements View.OnClickListener {
    final ResellerViewHolder owner;
    final Dialog dialog;
    DismissDialogListener(ResellerViewHolder viewHolder0,Dialog dlg0){this.owner=viewHolder0;this.dialog=dlg0;}
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
