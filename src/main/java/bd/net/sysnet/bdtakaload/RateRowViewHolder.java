/*
 * Plain holder for two layouts and two text views.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.LinearLayout;
import android.widget.TextView;

class RateRowViewHolder {
    public LinearLayout leftLayout, rightLayout;
    public TextView titleView, subtitleView;
}
