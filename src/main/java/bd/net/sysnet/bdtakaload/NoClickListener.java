package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

/**
 * The dialog's No button: leaves the app.
 */
class NoClickListener implements DialogInterface.OnClickListener {
    final FakeActivity activity;

    NoClickListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
