package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done key in the PIN dialog signs in like the Yes button.
 */
class PinEditorActionListener implements TextView.OnEditorActionListener {
    final FakeActivity activity;

    PinEditorActionListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (activity.validatePin()) {
                activity.requestLogin();
            }
            return true;
        }
        return false;
    }
}
