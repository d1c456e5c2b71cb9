package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * One instance per input; validates the field it is attached to on every change, on the
 * password screen or in the profile's password dialog.
 */
class PasswordTextWatcher implements TextWatcher {
    private PasswordActivity passwordActivity;
    private ProfileActivity profileActivity;
    private View view;

    PasswordTextWatcher(PasswordActivity activity, View view) {
        this.passwordActivity = activity;
        this.view = view;
    }

    PasswordTextWatcher(ProfileActivity activity, View view) {
        this.profileActivity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        switch (view.getId()) {
            case R.id.input_old_pass:
                passwordActivity.validateOldPass();
                break;
            case R.id.input_new_pass:
                passwordActivity.validateNewPass();
                break;
            case R.id.input_con_pass:
                passwordActivity.validateConfirmPass();
                break;
            case R.id.et_pass:
                profileActivity.validatePassword();
                break;
        }
    }
}
