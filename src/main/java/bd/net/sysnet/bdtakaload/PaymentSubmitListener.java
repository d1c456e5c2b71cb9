/*
 * Validates and saves the add-payment form when its submit button is tapped. It turns the checked
 * radio button into a numeric type and stores type, amount and description in the shared
 * ResellerAdapter fields. It then closes the form and opens the PIN confirmation dialog, which
 * reads those fields back.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

class PaymentSubmitListener implements View.OnClickListener {
    final ResellerMenuItemListener menuItemListener;
    final EditText amountInput;
    final EditText descriptionInput;
    final RadioGroup payTypeGroup;
    final Dialog dialog;

    PaymentSubmitListener(ResellerMenuItemListener menuItemListener, RadioGroup payTypeGroup, EditText amountInput, EditText descriptionInput, Dialog dialog){
        this.menuItemListener = menuItemListener;
        this.payTypeGroup = payTypeGroup;
        this.amountInput = amountInput;
        this.descriptionInput = descriptionInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int checkedId = this.payTypeGroup.getCheckedRadioButtonId();
        View radioButton = this.payTypeGroup.findViewById(checkedId);
        int idx = this.payTypeGroup.indexOfChild(radioButton);
        // The type is the checked button's child position plus one. The first button gives "1" and
        // the second gives "2", which the confirmation dialog shows as Payment and Return.
        int type = idx + 1;

        String amount = this.amountInput.getText().toString();
        // A blank or whitespace-only amount only shows a toast. The dialog stays open and nothing
        // is stored.
        if (amount.trim().isEmpty()){
            Toast.makeText(menuItemListener.menuListener.holder.adapter.context,"Enter Amount.",Toast.LENGTH_LONG).show();
        }
        else {

            this.menuItemListener.menuListener.holder.adapter.paymentType = String.valueOf(type);
            this.menuItemListener.menuListener.holder.adapter.amount = this.amountInput.getText().toString();
            this.menuItemListener.menuListener.holder.adapter.description = this.descriptionInput.getText().toString();
            dialog.dismiss();
            // The fields must be stored before this call, because showPaymentDialog displays them
            // straight away.
            this.menuItemListener.menuListener.holder.showPaymentDialog();
        }
    }
}
