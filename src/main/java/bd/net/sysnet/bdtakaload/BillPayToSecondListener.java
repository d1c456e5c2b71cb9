/*
 * Returns from the bill payment screen to SecondActivity, carrying the user key and clearing the
 * task so the payment screen is not left on the back stack.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class BillPayToSecondListener implements View.OnClickListener {
    final NewRequestBillPayActivity activity;

    BillPayToSecondListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
