package bd.net.sysnet.bdtakaload;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * One instance is attached per PIN input; the view's id picks which screen's validation runs.
 */
class PinTextWatcher implements TextWatcher {

    private final Activity activity;
    private final View view;

    PinTextWatcher(Activity activity, View view) {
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
            case R.id.et_pin:
                ((FakeActivity) activity).validatePin();
                break;
            case R.id.et_pin_lock:
                ((SecondActivity) activity).validatePin();
                break;
            case R.id.input_old_pin:
                ((PinActivity) activity).validateCurrentPin();
                break;
            case R.id.input_new_pin:
                ((PinActivity) activity).validateNewPin();
                break;
            case R.id.input_con_pin:
                ((PinActivity) activity).validateConfirmPin();
                break;
        }
    }
}
