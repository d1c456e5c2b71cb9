// Stand-in under a shrunk name: ContextCompat; b(Context, int) reads a colour.
package android.support.v4.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a {
    public static int b(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
