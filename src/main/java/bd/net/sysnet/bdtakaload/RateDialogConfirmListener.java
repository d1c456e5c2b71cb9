/*
 * Click handler set directly on the positive button of the rate edit dialog, so failed validation
 * leaves the dialog open. When all three validators pass, it copies the tariff id, the three field
 * texts and the checkbox (as 1 or 0) onto the activity, then closes the dialog and calls
 * updateRate.
 */
package bd.net.sysnet.bdtakaload;

import android.view.View;

class RateDialogConfirmListener implements View.OnClickListener {

    final RateRowClickListener rowClickListener;
    final String tariffId;

    RateDialogConfirmListener(RateRowClickListener rowClickListener, String tariffId) {
        this.rowClickListener = rowClickListener;
        this.tariffId = tariffId;
    }

    @Override
    public void onClick(View v) {
        // The && chain stops at the first failing check, so the later validators don't run once
        // one of them fails.
        if (rowClickListener.listener.activity.validateRate() && rowClickListener.listener.activity.validateCommission() && rowClickListener.listener.activity.validateCharge()) {

            rowClickListener.listener.activity.rateId = tariffId;
            rowClickListener.listener.activity.rate = rowClickListener.listener.activity.rateInput.getText().toString();
            rowClickListener.listener.activity.commission = rowClickListener.listener.activity.commissionInput.getText().toString();
            rowClickListener.listener.activity.charge = rowClickListener.listener.activity.chargeInput.getText().toString();
            if (rowClickListener.listener.activity.enableCheckBox.isChecked()) {
                rowClickListener.listener.activity.enabled = 1;
            } else {
                rowClickListener.listener.activity.enabled = 0;
            }
            rowClickListener.listener.activity.alertDialog.cancel();
            rowClickListener.listener.activity.updateRate();
        }
    }
}
