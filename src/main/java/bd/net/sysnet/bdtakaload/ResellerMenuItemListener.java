/*
 * Carries out the action picked from a reseller row's menu, where which is the index in the menu's
 * item array. Index 0 builds the add-payment dialog and wires its submit and cancel buttons.
 * Indices 1 to 3 start the payment history, edit and rate activities with the user key and the
 * selected reseller from the shared ResellerAdapter. Index 4 fetches reseller details through the
 * row holder, but only if the network was up when the menu opened. Any other index does nothing.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.DigitsKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

class ResellerMenuItemListener implements DialogInterface.OnClickListener {
    final ResellerMenuClickListener menuListener;

    ResellerMenuItemListener(ResellerMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0){
            final Dialog paymentDialog = new Dialog(menuListener.holder.adapter.context);
            paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            paymentDialog.setContentView(R.layout.dialog_add_payment);
            paymentDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so back presses and outside touches do not close it; only its own
            // submit or cancel buttons do.
            paymentDialog.setCancelable(false);
            paymentDialog.show();
            // The window attributes are copied after show and applied again with both sizes set to
            // wrap content, so the dialog fits its layout.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = paymentDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);
            TextView userNameText = (TextView)paymentDialog.findViewById(R.id.tv_userName);

            EditText amountInput = (EditText)paymentDialog.findViewById(R.id.et_amount);
            EditText descriptionInput = (EditText)paymentDialog.findViewById(R.id.et_des);
            RadioGroup payTypeGroup = (RadioGroup)paymentDialog.findViewById(R.id.radioGroupPayType);
            RadioButton radioPay = (RadioButton)paymentDialog.findViewById(R.id.radioPay);
            RadioButton radioReturn = (RadioButton)paymentDialog.findViewById(R.id.radioReturn);

            Button btn_submit = (Button)paymentDialog.findViewById(R.id.btn_sumbit);
            Button btn_cancel = (Button)paymentDialog.findViewById(R.id.btn_cancel);

            // The amount field accepts digits with an optional sign and decimal point, e.g.
            // 150.50.
            amountInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
            userNameText.setText(menuListener.holder.adapter.rsName);

            // Submit validates the form and stores it in the adapter before the PIN confirmation
            // opens; cancel only closes this dialog.
            btn_submit.setOnClickListener(new PaymentSubmitListener(this,payTypeGroup,amountInput,descriptionInput,paymentDialog));
            btn_cancel.setOnClickListener(new PaymentCancelListener(this,paymentDialog));

        }
        if (which == 1){
            Intent intent = new Intent(menuListener.holder.adapter.context,ResellerPaymentHistoryActivity.class);
            intent.putExtra("KEY_userKey",menuListener.holder.adapter.userKey);
            intent.putExtra("KEY_rsId",menuListener.holder.adapter.rsId);
            intent.putExtra("KEY_rsName",menuListener.holder.adapter.rsName);
            // The history screen always gets payment type "1", whatever type was last entered in
            // the form.
            intent.putExtra("KEY_payment_type","1");
            menuListener.holder.adapter.context.startActivity(intent);
        }
        if (which == 2){
            Intent intent = new Intent(menuListener.holder.adapter.context,ResellerEditActivity.class);
            intent.putExtra("KEY_userKey",menuListener.holder.adapter.userKey);
            intent.putExtra("KEY_rsId",menuListener.holder.adapter.rsId);
            intent.putExtra("KEY_rsName",menuListener.holder.adapter.rsName);
            menuListener.holder.adapter.context.startActivity(intent);
        }
        if (which == 3){
            Intent intent = new Intent(menuListener.holder.adapter.context,ResellerRateEditActivity.class);
            intent.putExtra("KEY_userKey",menuListener.holder.adapter.userKey);
            intent.putExtra("KEY_rsId",menuListener.holder.adapter.rsId);
            intent.putExtra("KEY_rsName",menuListener.holder.adapter.rsName);
            menuListener.holder.adapter.context.startActivity(intent);
        }
        if (which ==4){
            // Uses the flag set when the menu opened. Without a network only a toast is shown and
            // no request is made.
            if(menuListener.holder.adapter.networkAvailable){
                menuListener.holder.fetchResellerDetails();
            }
            else {
                Toast.makeText(menuListener.holder.adapter.context,"No Internet Connection.",Toast.LENGTH_LONG).show();
            }
        }

    }
}
