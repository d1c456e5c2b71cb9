package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Forgets the stored user and asks the server again for the account bound to this device.
 */
class OtherUserClickListener implements DialogInterface.OnClickListener {
    final FakeActivity activity;

    OtherUserClickListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().remove("KEY_userName").remove("KEY_password").commit();
        activity.userName = null;
        activity.password = null;
        dialog.dismiss();
        activity.startSession();
    }
}
