// Stand-in under a shrunk name: AppCompatCheckBox.
package android.support.v7.widget;

import android.content.Context;

public class ao extends AppCompatCheckBox {
    public ao(Context context) {
        super(context);
    }
}
