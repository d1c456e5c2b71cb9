/*
 * Makes the keyboard's Done action act as a tap on the activity's submitButton.
 */
package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FlEditorActionListener implements TextView.OnEditorActionListener {
    final NewRequestFlActivity activity;

    FlEditorActionListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // submitButton is read at the moment of the key event, so it must already be set on the
        // activity. Other actions return false and fall through to default handling.
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.submitButton.performClick();
            return true;
        }
        return false;
    }
}
