// Stand-in under a shrunk name: AppCompatActivity; a(Toolbar) sets the support action bar, f() returns it.
package android.support.v7.a;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class u extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar f() {
        return getSupportActionBar();
    }
}
