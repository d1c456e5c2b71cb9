/*
 * Button handler that closes the dialog it was constructed with and leaves the activity and its
 * state untouched.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    private final NewRequestForPackActivity2 activity;

    private final Dialog dialog;

    DismissDialogClickListener(NewRequestForPackActivity2 activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
