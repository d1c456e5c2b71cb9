/*
 * ArrayAdapter for a grid menu whose items are CodeHolder titles; each cell shows the title and an
 * image drawn from its first character in a colour resource chosen at construction.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class GridMenuAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResourceId;
    private ArrayList items;
    private int colorId;

    GridMenuAdapter(Context context, int layoutResourceId, ArrayList items) {
        // Without a colour argument the cell images use R.color.flexi_color; HistoryGridAdapter
        // passes billpay_color instead.
        this(context, layoutResourceId, items, R.color.flexi_color);
    }

    GridMenuAdapter(Context context, int layoutResourceId, ArrayList items, int colorId) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.items = items;
        this.colorId = colorId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled cell is reused as it is and only a fresh cell is inflated; both paths then
        // get their text and image set below.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.image_grid);
        TextView titleView = (TextView) row.findViewById(R.id.text_grid);

        // Every element of items must be a CodeHolder, or this cast throws.
        String title = ((CodeHolder) items.get(position)).getTitle();
        titleView.setText(title);
        // The image is built from the title's first character and colorId resolved to a colour
        // int, so titles must be non-empty: substring(0, 1) throws on an empty string.
        imageView.setImageDrawable(com.a.a.a.a()
                .c()
                .a(Color.WHITE)
                .a(Typeface.defaultFromStyle(Typeface.BOLD))
                .b()
                .d()
                .b(title.substring(0, 1), ContextCompat.getColor(context, colorId)));
        return row;
    }
}
