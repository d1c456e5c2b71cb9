/*
 * Displays the string passed in the "TestText" intent extra in a single text view, so the activity
 * expects to be started with that extra.
 */
package bd.net.sysnet.bdtakaload;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class TestActivity extends AppCompatActivity {

    private TextView testView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        testView = (TextView) findViewById(R.id.test);

        String text = getIntent().getExtras().getString("TestText");
        testView.setText(text);
    }

}
