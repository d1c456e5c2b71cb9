/*
 * Handles the positive button of FakeActivity's PIN dialog. It sends the login request only when
 * the activity's PIN check returns true.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {
    final FakeActivity activity;

    YesClickListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.validatePin()) {
            activity.requestLogin();
        }
    }
}
