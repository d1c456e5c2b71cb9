// Stand-in under a shrunk name: LinearLayoutManager; x() is the item count, k() the last visible position.
package android.support.v7.widget;

import android.content.Context;

public class cn extends LinearLayoutManager {
    public cn(Context context) {
        super(context);
    }

    public cn(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public int x() {
        return getItemCount();
    }

    public int k() {
        return findLastVisibleItemPosition();
    }
}
