package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class PasswordDialogNoListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    PasswordDialogNoListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
