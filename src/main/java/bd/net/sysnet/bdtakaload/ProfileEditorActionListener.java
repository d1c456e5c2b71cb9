package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditorActionListener implements TextView.OnEditorActionListener {
    final ProfileActivity activity;

    ProfileEditorActionListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.updateButton.performClick();
            return true;
        }
        return false;
    }
}
