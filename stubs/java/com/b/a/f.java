// Stand-in under a shrunk name: Volley's DefaultRetryPolicy (timeout ms, retries, backoff).
package com.b.a;

import com.android.volley.DefaultRetryPolicy;

public class f extends DefaultRetryPolicy {
    public f(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
