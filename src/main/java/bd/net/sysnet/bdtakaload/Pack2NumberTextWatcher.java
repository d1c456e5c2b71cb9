package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class Pack2NumberTextWatcher implements TextWatcher {
    final NewRequestForPackActivity2 activity;
    private EditText editText;

    Pack2NumberTextWatcher(NewRequestForPackActivity2 activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.numberLayout.setHint("Mobile Number                                  "
                + String.valueOf(editText.getText().toString().length()));
    }

    public void afterTextChanged(Editable editable) {
        activity.validateNumber();
    }
}
