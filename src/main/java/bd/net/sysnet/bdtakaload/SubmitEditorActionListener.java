package bd.net.sysnet.bdtakaload;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final ComplainNewActivity activity;

    SubmitEditorActionListener(ComplainNewActivity complainNewActivity) {
        activity = complainNewActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean flag;
        // 6 is the "done" IME action
        if(actionId == 6) {
            activity.submitButton.performClick();
            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }
}
