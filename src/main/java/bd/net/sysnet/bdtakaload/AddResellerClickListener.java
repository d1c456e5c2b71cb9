/*
 * Opens the add-reseller screen and passes the user key, read from ResellersActivity's static
 * field, as the KEY_userKey extra.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class AddResellerClickListener implements View.OnClickListener {
    final ResellersActivity activity;

    AddResellerClickListener(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResellerAddActivity.class);
        intent.putExtra("KEY_userKey", ResellersActivity.userKey);
        activity.startActivity(intent);
    }
}
