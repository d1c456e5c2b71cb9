/*
 * Wraps the progress_item row that ComplainAdapter shows for a null list entry; the adapter sets
 * its progress bar to indeterminate on bind.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewHolder2 extends RecyclerView.ViewHolder{
    public ProgressBar progressBar;

    public ProgressViewHolder2(View v) {
        super(v);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
    }
}
