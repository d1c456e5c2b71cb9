// Stand-in under a shrunk name: RecyclerView.ViewHolder.
package android.support.v7.widget;

import android.view.View;

public class es extends RecyclerView.ViewHolder {
    public es(View itemView) {
        super(itemView);
    }
}
