/*
 * On a focus change, posts a task that asks for the soft keyboard on the stored EditText.
 */
package bd.net.sysnet.bdtakaload;

import android.view.View;
import android.widget.EditText;

class FlFocusListener implements View.OnFocusChangeListener {
    final NewRequestFlActivity activity;
    final EditText editText;

    FlFocusListener(NewRequestFlActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so the task is posted on both gaining and losing focus. Posting
        // runs it on the UI thread after the current event.
        editText.post(new ShowKeyboardRunnable2(this));
    }
}
