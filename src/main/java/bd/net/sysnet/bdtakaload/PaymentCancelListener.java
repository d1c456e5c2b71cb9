/*
 * Closes the add-payment dialog when its cancel button is tapped; none of the entered amount,
 * description or type is stored.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class PaymentCancelListener implements View.OnClickListener {
    final ResellerMenuItemListener menuItemListener;
    final Dialog dialog;


    PaymentCancelListener(ResellerMenuItemListener menuItemListener, Dialog dialog){
        this.menuItemListener = menuItemListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
