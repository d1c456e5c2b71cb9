package bd.net.sysnet.bdtakaload;

import android.view.View;

/**
 * Takes the profile fields and the typed password, closes the dialog and sends the update; an
 * empty password keeps the dialog open with its error.
 */
class PasswordDialogConfirmListener implements View.OnClickListener {
    final ProfileActivity activity;

    PasswordDialogConfirmListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validatePassword()) {
            activity.fullName = activity.fullNameInput.getText().toString();
            activity.mobile = activity.mobileInput.getText().toString();
            activity.email = activity.emailInput.getText().toString();
            activity.password = activity.passwordInput.getText().toString();
            activity.passwordDialog.dismiss();
            activity.submitProfileUpdate();
        }
    }
}
