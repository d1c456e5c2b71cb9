/*
 * Base adapter for operator lists with any view holder type, whose refresh redraws every row.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;

public abstract class InterFlOperatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public void refresh() {
        notifyDataSetChanged();
    }
}
