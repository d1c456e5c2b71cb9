package bd.net.sysnet.bdtakaload;

import android.content.Context;

import java.util.ArrayList;

class ReportGridAdapter extends GridMenuAdapter {
    ReportGridAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items, R.color.prepaidcard_color);
    }
}
