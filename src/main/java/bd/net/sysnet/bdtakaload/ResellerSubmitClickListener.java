/*
 * Submit handler of the reseller dialog. It reads the chosen name from the menu's spinner, stores
 * it as selectedReseller, closes the dialog and opens ReportResellerActivity with the user key and
 * that name. Only the name is passed on; the matching id in resellerIds is not sent.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ResellerSubmitClickListener implements View.OnClickListener {
    final ResellerListResponseListener owner;
    final Dialog dialog;

    ResellerSubmitClickListener(ResellerListResponseListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // owner.owner is the HistoryReportMenu behind the response listener that built this
        // dialog.
        owner.owner.selectedReseller = owner.owner.resellerSpinner.getSelectedItem().toString();
        dialog.dismiss();

        Intent intent = new Intent(owner.owner.activity, ReportResellerActivity.class);
        intent.putExtra("KEY_userKey", owner.owner.userKey);
        intent.putExtra("KEY_subUserName", owner.owner.selectedReseller);
        owner.owner.activity.startActivity(intent);
    }
}
