/*
 * Holds the progress bar of the loading row that AccessLogAdapter shows for null entries; binding
 * sets it to indeterminate.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewHolder extends RecyclerView.ViewHolder
{

    public ProgressBar progressBar;

    public ProgressViewHolder(View v)
    {
        super(v);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
    }
}
