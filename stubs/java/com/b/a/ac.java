// Stand-in under a shrunk name: Volley's VolleyError, carrying the error Volley delivered.
package com.b.a;

import com.android.volley.VolleyError;

public class ac extends VolleyError {
    public ac(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String toString() {
        return getCause().toString();
    }
}
