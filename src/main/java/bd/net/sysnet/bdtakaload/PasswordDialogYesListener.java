package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

/**
 * The builder's "Yes" action: sends the update with the typed password when one was entered.
 */
class PasswordDialogYesListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    PasswordDialogYesListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.validatePassword()) {
            activity.fullName = activity.fullNameInput.getText().toString();
            activity.mobile = activity.mobileInput.getText().toString();
            activity.email = activity.emailInput.getText().toString();
            activity.password = activity.passwordInput.getText().toString();
            dialog.dismiss();
            activity.submitProfileUpdate();
        }
    }
}
