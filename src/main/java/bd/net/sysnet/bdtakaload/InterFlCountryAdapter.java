/*
 * Base adapter for country lists, whose refresh redraws every row through notifyDataSetChanged.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;

public abstract class InterFlCountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

    public void refresh() {
        notifyDataSetChanged();
    }
}
