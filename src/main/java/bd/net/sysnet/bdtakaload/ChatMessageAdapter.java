package bd.net.sysnet.bdtakaload;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for chat bubbles. Each message's side decides its alignment and background.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private Activity context;
    private final List items;

    public ChatMessageAdapter(Activity context, List items) {
        this.context = context;
        this.items = items;
    }

    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.titleView = (TextView) v.findViewById(R.id.txtMessage);
        holder.leftLayout = (LinearLayout) v.findViewById(R.id.content);
        holder.rightLayout = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.subtitleView = (TextView) v.findViewById(R.id.txtInfo);
        return holder;
    }

    /**
     * Both branches set every alignment property because recycled rows may still carry the other
     * side's settings.
     */
    private void applyBubbleLayout(ViewHolder holder, String side, String senderName) {
        // Any side string containing "right" counts as right. Everything else is drawn on the left
        // with the complain background.
        if (side.contains("right")) {
            // Right-side messages from a sender whose name contains "Super Admin" use reply_admin
            // instead of reply.
            if (senderName.contains("Super Admin")) {
                holder.rightLayout.setBackgroundResource(R.drawable.reply_admin);
            } else
                holder.rightLayout.setBackgroundResource(R.drawable.reply);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rightLayout
                    .getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.rightLayout.setLayoutParams(layoutParams);

            // Shift message text to the right
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.leftLayout
                    .getLayoutParams();
            // Passing 0 removes the rule left by a recycled left-side row. Without it both
            // parent-align rules would apply at once.
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.leftLayout.setLayoutParams(lp);
            LinearLayout.LayoutParams text = (LinearLayout.LayoutParams) holder.titleView
                    .getLayoutParams();
            text.gravity = Gravity.RIGHT;
            holder.titleView.setLayoutParams(text);

            LinearLayout.LayoutParams text2 = (LinearLayout.LayoutParams) holder.subtitleView
                    .getLayoutParams();
            text2.gravity = Gravity.RIGHT;
            holder.subtitleView.setLayoutParams(text2);
        } else {
            holder.rightLayout.setBackgroundResource(R.drawable.complain);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rightLayout
                    .getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.rightLayout.setLayoutParams(layoutParams);

            // Shift message text to the left
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.leftLayout
                    .getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.leftLayout.setLayoutParams(lp);
            LinearLayout.LayoutParams text = (LinearLayout.LayoutParams) holder.titleView
                    .getLayoutParams();
            text.gravity = Gravity.LEFT;
            holder.titleView.setLayoutParams(text);

            LinearLayout.LayoutParams text2 = (LinearLayout.LayoutParams) holder.subtitleView
                    .getLayoutParams();
            text2.gravity = Gravity.LEFT;
            holder.subtitleView.setLayoutParams(text2);
        }
    }

    /**
     * Returns the message at the given position, or null when there is no list.
     */
    public ChatMessage getChatMessage(int position) {
        return items!=null?(ChatMessage)items.get(position):null;
    }

    /**
     * Appends a message to the list.
     */
    public void addMessage(ChatMessage message) {
        // This only changes the list. The view refreshes after notifyDataSetChanged.
        items.add(message);
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getChatMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are inserted before others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ChatMessage item = getChatMessage(position);

        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates only when no recycled view is offered. The holder is kept in the tag to avoid
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_chat_message, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String senderName = item.getSender();
        applyBubbleLayout(holder, item.getSide(), senderName);
        holder.titleView.setText(item.getMessage());
        // The subtitle is the sender and the time joined by a single space.
        holder.subtitleView.setText(senderName + " " + item.getTime());

        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout leftLayout;
        LinearLayout rightLayout;
    }
}
