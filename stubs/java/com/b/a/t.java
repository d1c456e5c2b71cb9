// Stand-in under a shrunk name: Volley's RequestQueue, handed on to the real com.android.volley.RequestQueue.
// It counts the requests not yet finished, so a caller can wait until every answer was delivered.
package com.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.concurrent.atomic.AtomicInteger;

public class t {
    private static final AtomicInteger pending = new AtomicInteger();
    private final RequestQueue queue;

    public t(RequestQueue queue) {
        this.queue = queue;
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                pending.decrementAndGet();
            }
        });
    }

    public Request a(Request request) {
        pending.incrementAndGet();
        return queue.add(request);
    }

    public static int pending() {
        return pending.get();
    }
}
