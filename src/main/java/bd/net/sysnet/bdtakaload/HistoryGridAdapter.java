/*
 * The grid menu adapter with R.color.billpay_color for its cell images instead of the default
 * colour.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;

import java.util.ArrayList;

class HistoryGridAdapter extends GridMenuAdapter {
    HistoryGridAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items, R.color.billpay_color);
    }
}
