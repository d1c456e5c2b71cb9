/*
 * Opens ChatActivity for the complaint a row currently shows, passing the user key from
 * ComplainActivity's static field and the complaint id under the same extra keys
 * ChatResponseCallback uses when it reopens the chat.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ComplainClickListener implements View.OnClickListener {

    final ComplainViewHolder holder;
    final ComplainAdapter adapter;

    ComplainClickListener(ComplainViewHolder holder, ComplainAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        String userKey = ComplainActivity.userKey;
        // Read at click time, so it is the complaint from the holder's most recent bind.
        String complainId = holder.complain.getComplainId();

        Intent intent = new Intent(holder.adapter.context, ChatActivity.class);
        intent.putExtra("KEY_userKey", userKey);
        intent.putExtra("KEY_complainId", complainId);

        holder.adapter.context.startActivity(intent);

    }
}
