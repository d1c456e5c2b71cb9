package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SmsAction implements TextView.OnEditorActionListener {
    final NewRequestSmsActivity activity;

    SmsAction(NewRequestSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.submitButton.performClick();
            return true;
        }
        return false;
    }
}
