/*
 * Runs the app once for a person to look at. It starts FakeActivity against the StubServer that
 * AppTest starts, and signs in when a non-empty "pin" system property is set. It then prints the
 * visible text of the screen and of any open dialog, and saves a 480 x 800 picture of the screen.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server, launches FakeActivity pointed at it,
 * signs in when -Dpin is given, prints what the screen shows and saves target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        FakeActivity fake = org.robolectric.Robolectric.buildActivity(FakeActivity.class).setup().get();
        idle();
        Activity shown = fake;
        // When no -Dpin is given, the empty default skips the sign-in, and the launcher itself is
        // printed and drawn.
        String pin = System.getProperty("pin", "");
        if (!pin.isEmpty()) {
            fake.pinInput.setText(pin);
            click(dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            // A peek leaves the intent queued for next(), which consumes it. With a wrong PIN
            // nothing is started, so the launcher stays the screen shown.
            if (org.robolectric.Shadows.shadowOf(fake).peekNextStartedActivity() != null) {
                shown = next(fake);
            }
        }
        System.out.println("== " + shown.getClass().getSimpleName() + " (server " + server.url() + ")");
        print(shown.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        View root = shown.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 x 800 before drawing, so the
        // bitmap gets a definite size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/screen.png");
    }

    private void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with text are printed, at the same indent at every depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
