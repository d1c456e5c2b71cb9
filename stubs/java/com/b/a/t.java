// Stand-in under a shrunk name: Volley's RequestQueue, handed on to the real com.android.volley.RequestQueue.
package com.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class t {
    private final RequestQueue queue;

    public t(RequestQueue queue) {
        this.queue = queue;
    }

    public Request a(Request request) {
        return queue.add(request);
    }
}
