/*
 * Click handler for a PIN dialog: a blank PIN (after trimming) shows a toast and keeps the dialog
 * open. Otherwise it stores the PIN and submits through the row holder when the adapter's network
 * flag is set, then closes the dialog either way.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PinSubmitListener implements View.OnClickListener {
    final ResellerViewHolder owner;
    final EditText pinInput;
    final Dialog dialog;
    PinSubmitListener(ResellerViewHolder owner,EditText pinInput,Dialog dialog){
        this.owner=owner;this.pinInput=pinInput;this.dialog=dialog;}
    @Override
    public void onClick(View view) {
        if(pinInput.getText().toString().trim().isEmpty()){
            Toast.makeText(owner.adapter.context,"Enter Your PIN.",Toast.LENGTH_LONG).show();
        }else{
            // Stored untrimmed, so leading or trailing spaces are kept as typed.
            owner.adapter.pin =pinInput.getText().toString();
            if(owner.adapter.networkAvailable){
                owner.submitPayment();
            }else {
                Toast.makeText(owner.adapter.context, "No Internet Connection.", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        }
    }
}
