package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * One watcher class serves the three SMS fields; the id of the watched view decides which
 * validation runs.
 */
class SmsTextWatcher implements TextWatcher {
    final NewRequestSmsActivity activity;
    private View view;

    SmsTextWatcher(NewRequestSmsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.senderNumberLayout.setHint("Mobile Number                                  "
                + activity.senderNumberInput.getText().toString().length());
        activity.messageInputLayout.setHint("SMS                                  "
                + activity.smsInput.getText().toString().length());
    }

    public void afterTextChanged(Editable editable) {
        switch (view.getId()) {
            case R.id.input_sender_name:
                activity.validateSenderName();
                break;

            case R.id.input_sender_number:
                activity.validateNumber();
                break;

            case R.id.input_sms:
                activity.validateSms();
                break;
        }
    }
}
