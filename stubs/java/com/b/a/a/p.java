// Stand-in under a shrunk name: Volley's toolbox Volley; a(Context) makes a started request queue.
package com.b.a.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.b.a.t;

import java.io.File;

public class p {
    public static t a(Context context) {
        RequestQueue queue = new RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return new t(queue);
    }
}
