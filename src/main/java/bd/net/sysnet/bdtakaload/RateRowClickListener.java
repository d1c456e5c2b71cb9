/*
 * Opens the edit dialog for a tapped rate row. The row's position in rowTable picks the entry in
 * the activity's parallel tariff arrays, whose values prefill the dialog. The dialog's inputs and
 * layouts are stored on the activity, where the validators and RateDialogConfirmListener read
 * them, and each tap replaces the activity's alertDialog.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class RateRowClickListener implements View.OnClickListener {

    final RateTariffResponseListener listener;

    RateRowClickListener(RateTariffResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // row 0 of the table is the header
        int index = listener.activity.rowTable.indexOfChild(v) - 1;
        // tariffId is the row's "id" field, and it is passed on when submitting.
        String tariffId = listener.activity.tariffIds[index];
        // Example: the third child of rowTable (view index 2) gives index 1, which is the second
        // tariff in the arrays. This holds only while rows are added in array order after the
        // single header row.
        String serviceName = listener.activity.titles[index];
        String prefix = listener.activity.prefixes[index];
        String rate = listener.activity.rateValues[index];
        String commission = listener.activity.commissionValues[index];
        String charge = listener.activity.chargeValues[index];
        int enableStatus = listener.activity.enableStatuses[index];

        LayoutInflater inflater = listener.activity.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_reseller_rate_edit, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(listener.activity);
        alert.setView(alertLayout);
        // Because the dialog isn't cancelable, it closes only through its buttons.
        alert.setCancelable(false);
        listener.activity.rateLayout = (TextInputLayout) alertLayout.findViewById(R.id.input_layout_rate);
        listener.activity.commissionLayout = (TextInputLayout) alertLayout.findViewById(R.id.input_layout_commission);
        listener.activity.chargeLayout = (TextInputLayout) alertLayout.findViewById(R.id.input_layout_charge);
        EditText serviceNameInput = (EditText) alertLayout.findViewById(R.id.input_serviceName);
        EditText prefixInput = (EditText) alertLayout.findViewById(R.id.input_prefix);
        listener.activity.rateInput = (EditText) alertLayout.findViewById(R.id.input_rate);
        listener.activity.commissionInput = (EditText) alertLayout.findViewById(R.id.input_commission);
        listener.activity.chargeInput = (EditText) alertLayout.findViewById(R.id.input_charge);
        listener.activity.enableCheckBox = (CheckBox) alertLayout.findViewById(R.id.cb_enable);

        // With sign and decimal both true, DigitsKeyListener admits digits, a minus sign and a
        // decimal point.
        listener.activity.rateInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        listener.activity.commissionInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        listener.activity.chargeInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        serviceNameInput.setText(serviceName);
        prefixInput.setText(prefix);
        listener.activity.rateInput.setText(rate);
        listener.activity.commissionInput.setText(commission);
        listener.activity.chargeInput.setText(charge);

        // The watchers go on the fields of this inflation, which are fresh views each time, so
        // watchers don't pile up across taps.
        listener.activity.rateInput.addTextChangedListener(new RateTextWatcher(listener.activity, listener.activity.rateInput));
        listener.activity.commissionInput.addTextChangedListener(new RateTextWatcher(listener.activity, listener.activity.commissionInput));
        listener.activity.chargeInput.addTextChangedListener(new RateTextWatcher(listener.activity, listener.activity.chargeInput));

        // Only a status of 1 checks the box. The table's icon uses status > 0 instead, so a value
        // such as 2 shows the tick there but an unchecked box here.
        if (enableStatus == 1) {
            listener.activity.enableCheckBox.setChecked(true);
        } else {
            listener.activity.enableCheckBox.setChecked(false);
        }


        // Name and prefix are shown for context but can't be edited.
        serviceNameInput.setEnabled(false);
        prefixInput.setEnabled(false);

        alert.setNegativeButton("Cancel", new RateDialogCancelListener(this));

        // The Submit listener given here does nothing. The real handler is attached after show,
        // when the button exists, and replacing it keeps the dialog open on failed validation.
        alert.setPositiveButton("Submit", new RateDialogSubmitListener(this));
        listener.activity.alertDialog = alert.create();
        listener.activity.alertDialog.show();
        listener.activity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RateDialogConfirmListener(this, tariffId));
    }
}
