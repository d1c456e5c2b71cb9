/*
 * Keeps the icon and name views of one item_row_country row, found once by id so
 * CountryAdapter.bindItem can fill them on every bind without looking them up again.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    final CountryAdapter adapter;
    public ImageView image;
    public TextView name;

    public CountryViewHolder(CountryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = (ImageView)view.findViewById(R.id.country_image);
        this.name = (TextView)view.findViewById(R.id.country_name);
    }

}
