/*
 * Turns a list of MenuItem2 entries into dashboard tiles from the item_row_dashboard layout.
 * bindItem picks background, icon and title colour from the item's imageId, and for imageId 8 the
 * title also decides between three variants. Any other imageId gets a neutral background and an
 * icon drawn from the title's first letter. The image view's id is set to imageId, so tiles that
 * share an imageId also share a view id.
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

public class DashboardAdapter extends RecyclerView.Adapter<DashboardViewHolder> {

    /**
     * The empty initial list is replaced in the constructor by the caller's list.
     */
    private ArrayList items = new ArrayList();
    private Context context;


    public DashboardAdapter(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != items ? items.size() : 0);
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, final int position) {
        bindItem (holder, position);
    }

    public void bindItem (DashboardViewHolder holder,int position) {

        // Entries must be MenuItem2 objects; anything else throws ClassCastException.
        MenuItem2 menuItem = (MenuItem2)items.get(position);
        String title = menuItem.getTitle();
        int imageId = menuItem.getImageId();
        // The view id becomes the imageId, for example 8 for all three imageId-8 tiles.
        holder.image.setId(imageId);
        holder.title.setText(title);

        // Every branch sets the background, the icon and the title colour, so a reused holder
        // never keeps a value from the tile it showed before.
        if (imageId == 1) {
            holder.image.setBackgroundResource(R.drawable.button_background_sms);
            holder.image.setImageResource(R.drawable.sms);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.sms_color));
        }

        else if (imageId == 2) {
            holder.image.setBackgroundResource(R.drawable.button_background_prepaid);
            holder.image.setImageResource(R.drawable.buycard);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.prepaidcard_color));
        }

        else if (imageId == 4) {
            holder.image.setBackgroundResource(R.drawable.button_background_billpay);
            holder.image.setImageResource(R.drawable.billpay);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.billpay_color));
        }

        else if (imageId == 8 && title == "World") {
            holder.image.setBackgroundResource(R.drawable.button_background_flexi);
            holder.image.setImageResource(R.drawable.inter);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.flexi_color));
        }

        else if (imageId == 8 && title == "Package") {
            holder.image.setBackgroundResource(R.drawable.button_background_flexi);
            holder.image.setImageResource(R.drawable.pack);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.flexi_color));
        }

        else if (imageId == 8) {
            holder.image.setBackgroundResource(R.drawable.button_background_flexi);
            holder.image.setImageResource(R.drawable.flexiload);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.flexi_color));
        }

        else if (imageId == 32) {
            holder.image.setBackgroundResource(R.drawable.button_background_bkash);
            holder.image.setImageResource(R.drawable.bkash);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.bkash_color));
        }

        else if (imageId == 64) {
            holder.image.setBackgroundResource(R.drawable.button_background_dbbl);
            holder.image.setImageResource(R.drawable.dbbl);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.dbbl_color));
        }

        else if (imageId == 128) {
            holder.image.setBackgroundResource(R.drawable.button_background_sure);
            holder.image.setImageResource(R.drawable.surecash);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.surecash_color));
        }

        else if (imageId == 256) {
            holder.image.setBackgroundResource(R.drawable.button_background_mobi);
            holder.image.setImageResource(R.drawable.mobicash);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.mobicash_color));
        }

        else {
            // Reached for any imageId not listed above, such as 16 or 0; a title "Recharge" gives
            // the letter "R".
            holder.image.setBackgroundResource(R.drawable.button_background);
            // Fallback icon: first letter of the title drawn as text
            String letter = menuItem.getTitle().substring(0, 1);
            // An empty title makes the substring call above throw StringIndexOutOfBoundsException
            // before this runs.
            com.a.a.a drawable = com.a.a.a.a()
                    .c()
                    .a(Color.WHITE)
                    .a(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                    .b()
                    .d()
                    .b(letter, 0);

            holder.image.setImageDrawable(drawable);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.default_color));
        }

    }

    public DashboardViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent; the RecyclerView attaches it
        // itself.
        ViewGroup view = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_dashboard, parent, false);
        return new DashboardViewHolder(this, view);
    }


}
