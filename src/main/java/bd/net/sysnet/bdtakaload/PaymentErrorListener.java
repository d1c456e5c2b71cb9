package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * On payment failure, hides the progress dialog that submitPayment showed and toasts the error
 * text.
 */
class PaymentErrorListener implements com.b.a.w {
    final ResellerViewHolder holder;

    PaymentErrorListener(ResellerViewHolder viewHolder){
        this.holder = viewHolder;
    }

    @Override
    public void a(com.b.a.ac error) {
        holder.adapter.progressDialog.dismiss();
        Toast.makeText(holder.adapter.context,error.toString(),Toast.LENGTH_LONG).show();
    }
}
