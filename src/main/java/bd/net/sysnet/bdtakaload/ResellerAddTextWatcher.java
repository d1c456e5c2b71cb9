package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * One instance is attached per input; the stored view's id picks which validation runs.
 */
class ResellerAddTextWatcher implements TextWatcher {

    private View view;
    final ResellerAddActivity activity;

    ResellerAddTextWatcher(ResellerAddActivity activity, View view) {
        this.activity=activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence seq, int start,int count, int after) {}

    @Override
    public void onTextChanged(CharSequence seq, int start,int before, int count) {}

    /**
     * Runs after every change. Views with ids other than the four listed trigger no validation.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        switch (view.getId()) {
            case R.id.input_user:
                activity.validateUserName();
                break;
            case R.id.input_pass:
                activity.validatePassword();
                break;
            case R.id.input_pin:
                activity.validatePin();
                break;
            case R.id.input_balance:
                activity.validateBalance();
                break;
        }
    }
}
