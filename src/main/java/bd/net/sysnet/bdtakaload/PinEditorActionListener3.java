package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinEditorActionListener3 implements TextView.OnEditorActionListener {
    final SecondActivity activity;

    PinEditorActionListener3(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.pinLockDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            return true;
        }
        return false;
    }
}
