/*
 * Holder for the payment list's loading row; the adapter makes its progressBar1 indeterminate when
 * binding it.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressItemHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    public ProgressItemHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }
}
