/*
 * Editor action handler that turns the keyboard's Done action into a click on
 * ComplainNewActivity's submit button.
 */
package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final ComplainNewActivity activity;

    SubmitEditorActionListener(ComplainNewActivity complainNewActivity) {
        activity = complainNewActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled;
        // Returning true for Done consumes the action. Other actions return false so the system
        // handles them as usual.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitButton.performClick();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
