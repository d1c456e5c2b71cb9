package bd.net.sysnet.bdtakaload;

import android.text.TextUtils;
import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is stored on the activity before sending.
        activity.message = activity.messageInput.getText().toString();
        // only send non-empty messages
        if (!TextUtils.isEmpty(activity.message)) {
            activity.sendReply();
        }
    }
}
