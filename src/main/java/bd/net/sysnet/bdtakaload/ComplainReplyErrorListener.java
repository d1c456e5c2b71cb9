package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ComplainReplyErrorListener implements com.b.a.w {
    final ChatActivity activity;

    ComplainReplyErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
