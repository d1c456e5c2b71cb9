package bd.net.sysnet.bdtakaload;

import android.view.View;

/**
 * The dialog's Yes button: signs in when a PIN was typed and keeps the dialog open meanwhile.
 */
class PinDialogPositiveClickListener implements View.OnClickListener {
    final FakeActivity activity;

    PinDialogPositiveClickListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validatePin()) {
            activity.requestLogin();
        }
    }
}
