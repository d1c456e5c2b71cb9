package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.es;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loading row the adapter builds for null entries; its layout must contain progressBar1.
 */
public class ProgressItemHolder extends es {
    public ProgressBar progressBar;
    public ProgressItemHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }
}
