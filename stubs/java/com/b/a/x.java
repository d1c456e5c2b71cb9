// Stand-in under a shrunk name: Volley's Response.Listener.
package com.b.a;

public interface x {
    void a(Object response);
}
