package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Looks up icon and title once. Binding changes the icon's id, so this reference is the dependable
 * way to reach it.
 */
public class DashboardViewHolder extends RecyclerView.ViewHolder {

    final DashboardAdapter adapter;
    public ImageView image;
    public TextView title;

    public DashboardViewHolder(DashboardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = (ImageView)view.findViewById(R.id.image);
        this.title = (TextView)view.findViewById(R.id.title);

    }

}
