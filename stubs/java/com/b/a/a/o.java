// Stand-in under a shrunk name: Volley's StringRequest; a() gives the POST parameters, a(f) the retry policy.
package com.b.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.b.a.ac;
import com.b.a.f;
import com.b.a.w;
import com.b.a.x;

import java.util.Map;

public class o extends StringRequest {
    public o(int method, String url, final x listener, final w errorListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new ac(error));
            }
        });
    }

    protected Map a() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return a();
    }

    public void a(f policy) {
        setRetryPolicy(policy);
    }
}
