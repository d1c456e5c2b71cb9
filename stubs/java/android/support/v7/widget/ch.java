// Stand-in under a shrunk name: GridLayoutManager (context, span count).
package android.support.v7.widget;

import android.content.Context;

public class ch extends GridLayoutManager {
    public ch(Context context, int spanCount) {
        super(context, spanCount);
    }
}
