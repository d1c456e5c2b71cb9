/*
 * Drives amount selection. A tap on an amount row stores that row's amount and price on the
 * activity and opens a number entry dialog. The dialog's Ok button validates the number, stores it
 * and moves on to the confirm dialog. The activity holds all the shared state, so amounts and
 * prices must be filled before any row is tapped.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class AmountItemClickListener implements ItemClickCallback, View.OnClickListener {

    private final NewRequestInterFlActivity3 activity;

    AmountItemClickListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.amount = activity.amounts[position];
        // prices holds text, and Double.parseDouble throws NumberFormatException on non-numeric
        // text. For example, "1200" becomes 1200.0 and the dialog shows "Cost: 1200.0".
        activity.price = Double.parseDouble(activity.prices[position]);

        View childView = activity.getLayoutInflater().inflate(R.layout.dialog_number_pack, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(childView);
        builder.setCancelable(false);

        TextView name = (TextView) childView.findViewById(R.id.opt_name);
        name.setText(activity.countryName + " > " + activity.operatorName + " > Amount: " + activity.amount);
        TextView desc = (TextView) childView.findViewById(R.id.desc);
        desc.setText("Cost: " + activity.price);

        activity.numberInputLayout = (TextInputLayout) childView.findViewById(R.id.input_layout_number);
        activity.numberInput = (EditText) childView.findViewById(R.id.et_number);
        // The field accepts digits only, with no sign and no decimal point.
        activity.numberInput.setKeyListener(DigitsKeyListener.getInstance(false, false));

        builder.setNegativeButton("Cancel", null);
        // A null listener is given here and the real one is attached after show, because getButton
        // returns null before the dialog is shown.
        builder.setPositiveButton("Ok", null);

        activity.alertDialog = builder.create();
        activity.alertDialog.show();
        // Replacing the button's own click handling stops the dialog from closing by itself, so it
        // stays open when validation fails.
        activity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (activity.validateNumber()) {
            activity.number = activity.numberInput.getText().toString();
            activity.alertDialog.cancel();
            activity.showConfirmDialog();
        }
    }
}
