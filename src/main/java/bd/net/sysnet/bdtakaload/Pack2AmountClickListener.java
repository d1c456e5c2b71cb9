/*
 * Responds to a tap on an amount in the pack list by opening a non-cancellable dialog that shows
 * the operator, the amount and its description and asks for a number. The number field, its layout
 * and the dialog are stored on the activity, so other listeners can reach them. The Ok button's
 * listener is replaced after show, and Cancel and the Done key get their own handlers.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class Pack2AmountClickListener implements ItemClickCallback {
    final NewRequestForPackActivity2 activity;

    Pack2AmountClickListener(NewRequestForPackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes amounts and amountDescriptions together, so both must follow the
        // list's order. The chosen amount is kept on the activity.
        activity.amount = activity.amounts[position];
        // The description must sit at the same position as the amount, because both arrays share
        // one index.
        String description = activity.amountDescriptions[position];

        //inflate custom dialog
        View childView = activity.getLayoutInflater().inflate(R.layout.dialog_number_pack, null);
        // The dialog builder works on the activity's context.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(childView);
        // Back and outside taps do not close the dialog, so it closes only through its buttons or
        // their listeners.
        alertDialogBuilder.setCancelable(false);
        TextView name = (TextView) childView.findViewById(R.id.opt_name);
        name.setText(activity.operatorName + " > Amount: " + activity.amount);
        TextView desc = (TextView) childView.findViewById(R.id.desc);
        desc.setText(description);

        //Enter Number String from EdiText
        activity.numberLayout = (TextInputLayout) childView.findViewById(R.id.input_layout_number);
        activity.numberInput = (EditText) childView.findViewById(R.id.et_number);
        // The watcher is bound to this new field, and its view reference is numberInput itself.
        activity.numberInput.addTextChangedListener(new Pack2NumberTextWatcher(activity, activity.numberInput));
        // DigitsKeyListener with false and false allows only the digits 0 to 9, with no sign or
        // decimal point.
        activity.numberInput.setKeyListener(DigitsKeyListener.getInstance(false, false));

        //Dialog Action Listener
        activity.numberInput.setOnEditorActionListener(new PrefixSearchEditorActionListener(this));

        alertDialogBuilder.setNegativeButton("Cancel", new CancelDialogClickListener(this));

        // Ok needs some button here for the builder to create it; its real behaviour is set after
        // show.
        alertDialogBuilder.setPositiveButton("Ok", new NoOpDialogClickListener(this));

        // The dialog is stored on the activity so that other handlers can close it.
        activity.alertDialog = alertDialogBuilder.create();

        activity.alertDialog.show();
        // getButton returns null until the dialog is shown, so this must come after show.
        // Replacing the button's View listener also stops the built-in close on tap, which leaves
        // closing to PrefixSearchClickListener.
        activity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new PrefixSearchClickListener(this));


    }
}
