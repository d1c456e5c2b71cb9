/*
 * Task posted by FlFocusListener that asks the system to show the soft keyboard for that
 * listener's EditText.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable2 implements Runnable {
    final FlFocusListener host;

    ShowKeyboardRunnable2(FlFocusListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The input service is looked up through the listener's activity. SHOW_IMPLICIT makes this
        // a request that the system may decline.
        InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(host.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
