// Stand-in under a shrunk name: Volley's Response.Listener.
package com.b.a;

public interface x<T> {
    void a(T response);
}
