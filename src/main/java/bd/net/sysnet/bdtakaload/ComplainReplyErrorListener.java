/*
 * Volley error handler for a complaint reply sent from ChatActivity; it shows the error's text in
 * a short toast and changes nothing else.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ComplainReplyErrorListener implements Response.ErrorListener {
    final ChatActivity activity;

    ComplainReplyErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
