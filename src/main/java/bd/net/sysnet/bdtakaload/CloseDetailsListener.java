/*
 * Click handler for the reseller details dialog's close button; it dismisses the dialog it was
 * given at construction.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class CloseDetailsListener implements View.OnClickListener {
    final ResellerDetailsListener listener;
    final Dialog dialog;
    CloseDetailsListener(ResellerDetailsListener listener,Dialog dialog){this.listener=listener;this.dialog=dialog;}
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
