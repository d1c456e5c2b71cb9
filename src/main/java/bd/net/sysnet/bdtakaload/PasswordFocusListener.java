package bd.net.sysnet.bdtakaload;

import android.view.View;
import android.view.WindowManager;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final ProfileActivity activity;

    PasswordFocusListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The password field takes focus before the dialog exists, so the keyboard is asked of
        // the dialog's window only once it is there.
        if (hasFocus && activity.passwordDialog != null) {
            activity.passwordDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
