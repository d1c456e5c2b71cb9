/*
 * Holder for a loading row that looks up its progressBar1 view once, from the inflated layout.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    public ProgressHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }
}
