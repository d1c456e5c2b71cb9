/*
 * Caches the four text views of an access-log row together with the entry bound to it;
 * AccessLogAdapter sets item on each bind.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class AccessLogViewHolder extends RecyclerView.ViewHolder {

    public TextView ipText;
    public TextView timeText;
    public TextView eventText;
    public TextView activityText;
    public AccessLogItem item;


    public AccessLogViewHolder(AccessLogAdapter adapter, final View itemView) {
        super(itemView);
        this.ipText = (TextView) itemView.findViewById(R.id.tv_logs_ip);
        this.timeText = (TextView) itemView.findViewById(R.id.tv_logs_time);
        this.eventText = (TextView) itemView.findViewById(R.id.tv_event);
        this.activityText = (TextView) itemView.findViewById(R.id.tv_logs_activity);
        // One listener is made per holder when the row is created; it reads item at click time.
        itemView.setOnClickListener(new AccessLogClickListener(this,adapter));
    }
}
