// Stand-in under a shrunk name: Volley's Response.ErrorListener.
package com.b.a;

public interface w {
    void a(ac error);
}
