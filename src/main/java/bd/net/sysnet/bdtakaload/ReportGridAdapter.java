package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class ReportGridAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResourceId;
    private ArrayList items;

    ReportGridAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.image_grid_report);
        TextView titleView = (TextView) row.findViewById(R.id.text_grid_report);

        String title = ((NameHolder) items.get(position)).getTitle();
        titleView.setText(title);
        imageView.setImageDrawable(com.a.a.a.a()
                .c()
                .a(Color.WHITE)
                .a(Typeface.defaultFromStyle(Typeface.BOLD))
                .b()
                .d()
                .b(title.substring(0, 1), android.support.v4.c.a.b(context, R.color.prepaidcard_color)));
        return row;
    }
}
