package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * One instance is attached per input; only the password and PIN inputs trigger validation.
 */
class ResellerEditTextWatcher implements TextWatcher {
    final ResellerEditActivity activity;
    private View view;


    ResellerEditTextWatcher(ResellerEditActivity activity, View view) {
        this.activity=activity;
        this.view = view;
    }
    @Override
    public void beforeTextChanged(CharSequence seq, int start,int count, int after) {}
    @Override
    public void onTextChanged(CharSequence seq, int start,int before, int count) {}

    /**
     * Runs after every change. Any other view id is ignored, so other inputs are not validated
     * here.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        switch (view.getId()) {
            case R.id.input_pass:
                activity.validatePassword();
                break;
            case R.id.input_pin:
                activity.validatePin();
                break;
        }
    }
}
