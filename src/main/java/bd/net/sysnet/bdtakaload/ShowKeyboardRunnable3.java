/*
 * Posted task that gets the input method manager from the adapter's context and asks it to show
 * the soft keyboard for the focus listener's input field, as an implicit request.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable3 implements Runnable{
    final FocusKeyboardListener focusListener;
    ShowKeyboardRunnable3(FocusKeyboardListener focusListener){this.focusListener=focusListener;}
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) focusListener.owner.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusListener.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
