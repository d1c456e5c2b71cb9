/*
 * On any focus change, gained or lost, posts a task to the input field's queue that asks the input
 * method to show the keyboard for that field.
 */
package bd.net.sysnet.bdtakaload;

import android.view.View;
import android.widget.EditText;

class FocusKeyboardListener implements View.OnFocusChangeListener {
    final ResellerViewHolder owner;
    final EditText input;
    FocusKeyboardListener(ResellerViewHolder owner,EditText input){this.owner=owner;this.input=input;}
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        input.post(new ShowKeyboardRunnable3(this));
    }
}
