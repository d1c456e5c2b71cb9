/*
 * Gets the tapped row view and its adapter position from RecyclerItemClickListener.
 */
package bd.net.sysnet.bdtakaload;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
