package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;

public abstract class PackAmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public void refresh() {
        notifyDataSetChanged();
    }
}
