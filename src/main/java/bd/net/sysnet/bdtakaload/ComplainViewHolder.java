/*
 * Holds the views of one complaint row, each looked up once by id, plus the Complain bound to it;
 * ComplainAdapter fills both on every bind.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ComplainViewHolder extends RecyclerView.ViewHolder {

    final ComplainAdapter adapter;
    public LinearLayout imageLayout;
    public ImageView complainImage;
    /**
     * Null until the first bind; ComplainAdapter.onBindViewHolder assigns it and the click
     * listener reads it.
     */
    public Complain complain;
    public TextView subject;
    public TextView sender;
    public TextView time;
    public TextView status;

    public ComplainViewHolder(ComplainAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageLayout = (LinearLayout)view.findViewById(R.id.image_layout);
        this.complainImage = (ImageView)view.findViewById(R.id.image_complain);
        this.subject = (TextView)view.findViewById(R.id.tv_sub);
        this.sender=(TextView)view.findViewById(R.id.tv_sender);
        this.time = (TextView)view.findViewById(R.id.tv_complain_time);
        this.status = (TextView)view.findViewById(R.id.tv_complain_status);
        // Created once per holder; it reads complain only when clicked, so it follows whichever
        // row the holder is bound to.
        view.setOnClickListener(new ComplainClickListener(this, adapter));
    }

}
