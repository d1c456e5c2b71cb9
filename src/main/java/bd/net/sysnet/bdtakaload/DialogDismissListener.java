/*
 * Closes the dialog it was given when the view it listens to, the access-log dialog's close
 * button, is clicked.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
	final AccessLogClickListener owner;
    final Dialog dialog;

	DialogDismissListener(AccessLogClickListener owner, Dialog dialog) {
		this.owner = owner;
        this.dialog = dialog;
	}

	public void onClick(View v) {

        dialog.dismiss();
	}
}
