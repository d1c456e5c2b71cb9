/*
 * Text watcher for the new complaint form that reruns the matching validation on
 * ComplainNewActivity after every edit of the subject or complaint field.
 */
package bd.net.sysnet.bdtakaload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Checks the field it watches again after each change.
 */
class ComplainTextWatcher implements TextWatcher {
    final ComplainNewActivity activity;
    private final View view;

    ComplainTextWatcher(ComplainNewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // One class serves both fields: the watched view's id picks validateSubject or
        // validateComplain, and any other id triggers nothing. Only afterTextChanged acts, so
        // validation sees the finished text.
        if (view.getId() == R.id.input_subject) {
            activity.validateSubject();
        } else if (view.getId() == R.id.input_complain) {
            activity.validateComplain();
        }
    }
}
