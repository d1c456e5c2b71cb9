/*
 * Handles dashboard grid taps: while SecondActivity.hasInternet is false a tap only shows a toast,
 * otherwise the position picks a screen that is started with the user key.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Opens the screen of the tapped dashboard grid entry. Positions follow menuTitles in
 * SecondActivity: Add Reseller, History, Resellers.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final SecondActivity activity;

    MenuItemClickListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // hasInternet is read as it stands; this listener never refreshes it.
        if (!activity.hasInternet) {
            Toast.makeText(activity, "No Internet Connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        if (index == 0) {
            intent = new Intent(activity, ResellerAddActivity.class);
        } else if (index == 1) {
            intent = new Intent(activity, HistoryFlexiActivity.class);
        } else {
            intent = new Intent(activity, ResellersActivity.class);
        }
        // The key travels under "KEY_userKey", the same extra name the request activities read it
        // from.
        intent.putExtra("KEY_userKey", activity.userKey);
        activity.startActivity(intent);
    }
}
