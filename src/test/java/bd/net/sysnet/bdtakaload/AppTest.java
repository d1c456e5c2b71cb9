/*
 * Base class for the app's Robolectric tests. Before each test it starts a StubServer on a free
 * port, points the app at it through the "MyPref" shared preferences and fixes the device's
 * ANDROID_ID. After the test it stops the server. The helpers drive screens the way a user would:
 * idle() waits for Volley and the server to settle, next() builds whatever a screen started, and
 * click(), open() and scrollToEnd() all finish with idle(), so assertions see the delivered
 * responses.
 */
package bd.net.sysnet.bdtakaload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Runs the app against the stand-in server started on a free port for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVolley.class)
public abstract class AppTest {
    /**
     * ANDROID_ID that every test's device reports; the tests compare it with the text of the
     * access-log details.
     */
    static final String DEVICE = "a1b2c3d4e5f60001";
    StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, so its URL is only known from url() after the
        // start.
        server = StubServer.start(0, "stubs/server/data.json");
        // commit() writes synchronously, so the URL is in place before any activity reads KEY_url.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putString("KEY_url", server.url()).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    Store store() {
        return server.store;
    }

    /**
     * Runs the main looper until every request queued through Volley was answered and delivered,
     * and the server saw no new call for a while.
     */
    void idle() throws InterruptedException {
        long seen = -1;
        // The loop stops after 10 quiet rounds in a row (about 200 ms of 20 ms sleeps) or after
        // 3000 rounds (about 60 s), whichever comes first.
        for (int i = 0, quiet = 0; i < 3000 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // A round counts as quiet only if no Volley request is pending and the server's call
            // count did not change since the last round; any activity resets the count to 0.
            quiet = ShadowVolley.pending() == 0 && server.calls == seen ? quiet + 1 : 0;
            seen = server.calls;
        }
        // One last pass delivers whatever the final round posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher, types the PIN into its dialog and presses Yes. */
    FakeActivity launchAndEnterPin(String pin) throws Exception {
        FakeActivity fake = Robolectric.buildActivity(FakeActivity.class).setup().get();
        idle();
        fake.pinInput.setText(pin);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        return fake;
    }

    /** Signs in through the launcher as a user would and returns the dashboard it opens. */
    SecondActivity signIn() throws Exception {
        // PIN "1234" is the one the sign-in tests use for the default account. The dashboard is
        // whatever the launcher started after the Yes press.
        return next(launchAndEnterPin("1234"));
    }

    /** Builds the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so calling next() twice on the
        // same screen needs two starts. When nothing was started, the intent is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** A short page asks for the next one at once; the screen sends that call 2 seconds later. */
    void waitLoadMoreDelay() throws Exception {
        // This moves the main looper's clock forward 2000 ms, so a call posted with that delay
        // runs now; the idle() after it waits for its response.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        idle();
    }

    /** Scrolls to the list's end and waits out the screen's 2 second load-more delay. */
    void scrollToEnd(RecyclerView list) throws Exception {
        // On an empty adapter this scrolls to position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        waitLoadMoreDelay();
    }

    /** Database cursors opened and not closed yet, as Robolectric's CloseGuard counts them. */
    static long openCursors() {
        // Robolectric keeps a CloseGuard error for each object collected unclosed. Only the ones
        // that name AbstractCursor.close are counted, so tests compare the count before and after
        // an action.
        return ShadowCloseGuard.getErrors().stream()
                .filter(e -> String.valueOf(e.getMessage()).contains("AbstractCursor.close")).count();
    }

    /** The view as the screen draws it (with native graphics) at 96 x 96 pixels. */
    static Bitmap draw(View view) {
        // A fixed 96 x 96 EXACTLY spec makes pixel coordinates in tests stable, for example (48,
        // 48) is the centre.
        view.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 96, 96);
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    <T extends Activity> T open(Class<T> type, Intent extras) throws Exception {
        T activity = Robolectric.buildActivity(type, extras).setup().get();
        idle();
        return activity;
    }

    void click(View view) throws Exception {
        view.performClick();
        idle();
    }

    AlertDialog dialog() {
        // This cast throws if the latest dialog is not an AlertDialog, and the result is null when
        // no dialog was shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
