/*
 * Replaces Volley.newRequestQueue under Robolectric. It still builds the real queue, then attaches
 * a listener that counts requests queued but not yet finished. pending() reads that count. The
 * counter is static, so it spans every queue the app makes, and nothing here resets it.
 */
package bd.net.sysnet.bdtakaload;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.concurrent.atomic.AtomicInteger;

/** Volley's queues as the app makes them, counting the requests that were queued and not finished yet. */
@Implements(Volley.class)
public class ShadowVolley {
    private static final AtomicInteger pending = new AtomicInteger();

    @Implementation
    protected static RequestQueue newRequestQueue(Context context) {
        // @Direct calls Volley's own method rather than this shadow, which would otherwise call
        // itself without end.
        RequestQueue queue = reflector(VolleyReflector.class).newRequestQueue(context);
        // Only the queued and finished events change the count; every other event is ignored.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.decrementAndGet();
            }
        });
        return queue;
    }

    static int pending() {
        return pending.get();
    }

    @ForType(Volley.class)
    interface VolleyReflector {
        @Static
        @Direct
        RequestQueue newRequestQueue(Context context);
    }
}
