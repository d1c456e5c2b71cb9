/*
 * Shows a list of Country objects as item_row_country rows, each with the country name and an icon
 * built from its first two letters. onCreateViewHolder and onBindViewHolder only delegate to
 * createHolder and bindItem, where the work is done.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CountryAdapter extends InterFlCountryAdapter {

    /**
     * The empty initial list is replaced in the constructor by the caller's list.
     */
    private ArrayList items = new ArrayList();
    private Context context;


    public CountryAdapter(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        bindItem (holder, position);
    }

    public void bindItem (CountryViewHolder holder,int position) {

        // A non-Country entry throws ClassCastException here, and a null entry fails at getId.
        Country country = (Country)items.get(position);
        String countryId = country.getId();
        String countryName = country.getName();

        // countryId must be a decimal integer string such as "42"; anything else makes
        // parseInt throw NumberFormatException.
        holder.image.setId(Integer.parseInt(countryId));
        holder.name.setText(countryName);

        holder.image.setBackgroundResource(R.drawable.button_background_flexi);
        // Icon: first two letters of the country name drawn as text
        String letters = countryName.substring(0, 2);
        // The name needs at least two characters: a shorter one makes the substring call above
        // throw StringIndexOutOfBoundsException, while "Chad" gives "Ch".
        com.a.a.a drawable = com.a.a.a.a()
                .c()
                .a(Color.WHITE)
                .a(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                .b()
                .d()
                .b(letters, 0);

        holder.image.setImageDrawable(drawable);
        // Every row gets the same background and text colour, unlike the per-item choices in
        // DashboardAdapter.
        holder.name.setTextColor(ContextCompat.getColor(context,R.color.flexi_text_color));

    }

    public CountryViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_country, parent, false);
        // The row is inflated without attaching it to the parent; the RecyclerView attaches it
        // itself.
        final CountryViewHolder holder = new CountryViewHolder(this, view);
        return holder;
    }


}
