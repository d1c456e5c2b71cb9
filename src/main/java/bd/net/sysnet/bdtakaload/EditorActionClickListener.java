/*
 * Lets the keyboard's Done action press a given button, so finishing input in the text field runs
 * that button's own click handler.
 */
package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class EditorActionClickListener implements TextView.OnEditorActionListener {
    final ResellerViewHolder owner;
    final Button button;
    EditorActionClickListener(ResellerViewHolder owner,Button button){this.owner=owner;this.button=button;}
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // True is returned only for Done, which consumes that action; any other action id returns
        // false and is left to the system.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
            handled = true;
        }
        return handled;
    }
}
