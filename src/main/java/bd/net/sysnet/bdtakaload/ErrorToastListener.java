package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.b.a.ac;
import com.b.a.w;

/**
 * Network failure for a reseller row: hides the spinner, then shows the error text.
 */
class ErrorToastListener implements w {
    final ResellerViewHolder owner;
    ErrorToastListener(ResellerViewHolder viewHolder0){this.owner=viewHolder0;}
    @Override
    public void a(ac volleyError) {
        owner.adapter.progressDialog.dismiss();
        Toast.makeText(owner.adapter.context, volleyError.toString(), Toast.LENGTH_LONG).show();
    }
}
