/*
 * Feeds a list of ChatMessage objects into a list view as chat bubbles. getView inflates one row
 * layout per recycled view and caches its four child views in a ViewHolder stored as the view's
 * tag. applyBubbleLayout then picks the background and left or right alignment from the message's
 * side and sender, and only after that are the text and info line filled. getCount and
 * getChatMessage treat a null list as empty. addMessage appends to the list that was passed in, so
 * the caller has to notify the adapter for new rows to appear.
 */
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

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * The activity supplies the system LayoutInflater used in getView.
     */
    private Activity context;
    /**
     * Held by reference, so changes the caller makes to this list change what the adapter reports,
     * as do calls to addMessage. Elements are cast to ChatMessage only when read, so any other
     * element type fails with ClassCastException at display time.
     */
    private final List items;

    public ChatMessageAdapter(Activity context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up the four row views once per inflated row, so recycled rows skip findViewById. The
     * casts assume list_item_chat_message holds these ids with these widget types.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.messageView = (TextView) view.findViewById(R.id.txtMessage);
        holder.contentLayout = (LinearLayout) view.findViewById(R.id.content);
        holder.bubbleLayout = (LinearLayout) view.findViewById(R.id.contentWithBackground);
        holder.infoView = (TextView) view.findViewById(R.id.txtInfo);
        return holder;
    }

    /**
     * Each branch sets every property it touches: background, bubble gravity, content alignment
     * rule and both text gravities. A recycled row keeps whatever the previous message set, so a
     * branch that skipped one would show the last row's alignment. Any side string containing
     * "right" goes right; everything else, including an empty string, goes left. A null side or
     * sender throws NullPointerException.
     */
    private void applyBubbleLayout(ViewHolder holder, String side, String senderName) {
        if (side.contains("right")) {
            // Only right-side messages check the sender. contains is a substring test, so a name
            // such as "Super Admin Team" also gets the admin bubble.
            if (senderName.contains("Super Admin")) {
                holder.bubbleLayout.setBackgroundResource(R.drawable.reply_admin);
            } else
                holder.bubbleLayout.setBackgroundResource(R.drawable.reply);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bubbleLayout
                    .getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.bubbleLayout.setLayoutParams(layoutParams);

            // Shift message text to the right
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.contentLayout
                    .getLayoutParams();
            // Passing 0 clears the opposite rule left from an earlier use of this row; without it
            // the RelativeLayout params would hold both parent-left and parent-right.
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.contentLayout.setLayoutParams(lp);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) holder.messageView
                    .getLayoutParams();
            messageParams.gravity = Gravity.RIGHT;
            holder.messageView.setLayoutParams(messageParams);

            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) holder.infoView
                    .getLayoutParams();
            infoParams.gravity = Gravity.RIGHT;
            holder.infoView.setLayoutParams(infoParams);
        } else {
            holder.bubbleLayout.setBackgroundResource(R.drawable.complain);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bubbleLayout
                    .getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.bubbleLayout.setLayoutParams(layoutParams);

            // Shift message text to the left
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.contentLayout
                    .getLayoutParams();
            // Same clearing as the right branch, in the other direction.
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.contentLayout.setLayoutParams(lp);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) holder.messageView
                    .getLayoutParams();
            messageParams.gravity = Gravity.LEFT;
            holder.messageView.setLayoutParams(messageParams);

            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) holder.infoView
                    .getLayoutParams();
            infoParams.gravity = Gravity.LEFT;
            holder.infoView.setLayoutParams(infoParams);
        }
    }

    /**
     * Returns the message at the given position, or null when there is no list.
     */
    public ChatMessage getChatMessage(int position) {
        // position has to lie in 0..size-1, otherwise the list throws IndexOutOfBoundsException.
        return items!=null?(ChatMessage)items.get(position):null;
    }

    /**
     * Appends a message to the list.
     */
    public void addMessage(ChatMessage message) {
        // Unlike getCount and getChatMessage, this does not check for a null list and throws
        // NullPointerException in that case.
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
        // The position doubles as the id, so ids shift when items are inserted before others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ChatMessage item = getChatMessage(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflated with no parent, so the layout params written on the XML root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.list_item_chat_message, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String senderName = item.getSender();
        applyBubbleLayout(holder, item.getSide(), senderName);
        holder.messageView.setText(item.getMessage());
        // The info line is the sender and the time joined by a single space.
        holder.infoView.setText(senderName + " " + item.getTime());

        return convertView;
    }

    /**
     * Cached child views of one row, reached through the row view's tag.
     */
    private static class ViewHolder {
        TextView messageView;
        TextView infoView;
        LinearLayout contentLayout;
        LinearLayout bubbleLayout;
    }
}
