/*
 * Makes the keyboard's Done action press whichever button was passed in, for fields on the
 * flexiload request screen.
 */
package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class FlButtonEditorListener implements TextView.OnEditorActionListener {
    final NewRequestFlActivity activity;
    final Button button;

    FlButtonEditorListener(NewRequestFlActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Returning true marks Done as handled. Any other action returns false, so the default
        // handling runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
            return true;
        }
        return false;
    }
}
