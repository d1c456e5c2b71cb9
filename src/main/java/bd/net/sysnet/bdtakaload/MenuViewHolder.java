/*
 * Keeps the title and icon views of one item_row_bar row, found once by id so MenuAdapter.bindItem
 * can fill them on every bind.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    final MenuAdapter adapter;
    public ImageView image;
    public TextView title;

    public MenuViewHolder(MenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView)view.findViewById(R.id.title);
        this.image = (ImageView)view.findViewById(R.id.image);
    }

}
