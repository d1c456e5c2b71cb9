/*
 * Turns a list of MenuItem2 entries into menu entries from the item_row_bar layout, with the same
 * imageId mapping as DashboardAdapter. Known ids get fixed backgrounds, icons and title colours,
 * and imageId 8 splits on the title into three variants. Other ids fall back to a neutral
 * background and an icon built from the title's first letter, through a builder chain with more
 * calls than DashboardAdapter's. The image view's id is set to the item's imageId.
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

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    /**
     * The empty initial list is replaced in the constructor by the caller's list.
     */
    private ArrayList items = new ArrayList();
    private Context context;


    public MenuAdapter(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != items ? items.size() : 0);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        bindItem (holder, position);
    }

    public void bindItem (MenuViewHolder holder,int position) {

        // Entries must be MenuItem2 objects; anything else throws ClassCastException.
        MenuItem2 menuItem = (MenuItem2)items.get(position);
        String title = menuItem.getTitle();
        int imageId = menuItem.getImageId();
        // The view id becomes the imageId, so every imageId-8 entry gets id 8.
        holder.image.setId(imageId);
        holder.title.setText(title);

        // Each branch sets background, icon and title colour together, so a reused holder is fully
        // repainted.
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
            // Reached for ids such as 16 or 0; a title "Settings" gives the letter "S", and an
            // empty title makes the substring call below throw StringIndexOutOfBoundsException.
            holder.image.setBackgroundResource(R.drawable.button_background);
            // Fallback icon: first letter of the title drawn as text
            String letter = menuItem.getTitle().substring(0, 1);
            com.a.a.a drawable = com.a.a.a.a()
                    .c()
                    .a(Color.WHITE)
                    .a(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                    .b(50)
                    .a()
                    .b()
                    .d()
                    .a(letter, 0);

            holder.image.setImageDrawable(drawable);
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.default_color));
        }

    }

    public MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        // Uses item_row_bar, not the dashboard layout; the row is inflated without attaching it to
        // the parent.
        ViewGroup view = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_bar, parent, false);
        return new MenuViewHolder(this, view);
    }


}
