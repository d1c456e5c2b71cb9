/*
 * Holds one pack-operator row's name TextView and image ImageView, looked up once by id, plus the
 * adapter that created the holder.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PackOperatorViewHolder extends RecyclerView.ViewHolder {
    public TextView operatorName;
    public ImageView operatorImage;
    final PackOperatorAdapter adapter;

    public PackOperatorViewHolder(PackOperatorAdapter adapter, View itemView){
        super(itemView);
        this.adapter = adapter;
        operatorImage = (ImageView)itemView.findViewById(R.id.operator_image);
        operatorName = (TextView) itemView.findViewById(R.id.operator_name);
    }
}
