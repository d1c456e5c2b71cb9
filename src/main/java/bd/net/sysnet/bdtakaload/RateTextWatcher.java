package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * One instance per input of the rate edit dialog; validates the field it is attached to.
 */
class RateTextWatcher implements TextWatcher {
    final ResellerRateEditActivity activity;
    private View view;

    RateTextWatcher(ResellerRateEditActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        switch (view.getId()) {
            case R.id.input_rate:
                activity.validateRate();
                break;
            case R.id.input_commission:
                activity.validateCommission();
                break;
            case R.id.input_charge:
                activity.validateCharge();
                break;
        }
    }
}
