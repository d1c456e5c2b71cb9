/*
 * Shows a live digit count for the number field and reruns the activity's number or amount check
 * after each edit. Which check runs depends on the id of the view given to the constructor.
 */
package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AmountNumberTextWatcher implements TextWatcher {
    final NewRequestFlActivity activity;
    /**
     * The watched view; its id decides which check afterTextChanged runs.
     */
    private View view;

    AmountNumberTextWatcher(NewRequestFlActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count comes from numberInput, not from s, so it tracks the number field even when
        // this watcher sits on the amount field. For example, an eleventh digit makes the hint the
        // padded label followed by 11.
        activity.numberLayout.setHint("Mobile Number                                  "
                + String.valueOf(activity.numberInput.getText().toString().length()));

    }

    public void afterTextChanged(Editable editable) {
        // Views with any other id run no check.
        switch (view.getId()) {
            case R.id.input_number:
                activity.validateNumber();
                break;

            case R.id.input_amount:
                activity.validateAmount();
                break;
        }
    }


}
