package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener2 implements TextView.OnEditorActionListener {
    final ProfileActivity activity;

    PasswordEditorActionListener2(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.passwordDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            return true;
        }
        return false;
    }
}
