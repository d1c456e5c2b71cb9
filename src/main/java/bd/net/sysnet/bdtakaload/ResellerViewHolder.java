/*
 * Binds one reseller row and runs that row's payment and details flows against the server. Tapping
 * the row opens the menu through ResellerMenuClickListener. The Add Payment path ends in
 * showPaymentDialog, and submitPayment sends the confirmed values. Both network methods build a
 * payload map from the shared ResellerAdapter fields and encrypt its string form into
 * adapter.encryptedData. Each then shows the shared progress dialog and queues a POST with a
 * two-minute timeout and no retries.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ResellerViewHolder extends RecyclerView.ViewHolder {
    final ResellerAdapter adapter;
    public ResellerInfo reseller;
    public TextView userName;
    public TextView balanceText;
    public TextView mobileText;
    public TextView emailText;
    public ImageView userImage;
    public LinearLayout rowLayout;


    public ResellerViewHolder(ResellerAdapter adapter, View itemView){
        super(itemView);
        this.adapter = adapter;
        rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_rs);
        userImage = (ImageView)itemView.findViewById(R.id.image_user);
        userName = (TextView) itemView.findViewById(R.id.tv_user);
        balanceText = (TextView) itemView.findViewById(R.id.tv_rsbalance);
        mobileText = (TextView) itemView.findViewById(R.id.tv_mobile);
        emailText = (TextView) itemView.findViewById(R.id.tv_email);
        // Each row gets its own menu listener, which reads the reseller bound to this holder at
        // click time.
        itemView.setOnClickListener(new ResellerMenuClickListener(this,adapter));
    }

    /**
     * Shows the reseller name, balance, amount, type and description that PaymentSubmitListener
     * stored in the adapter, and asks for a PIN. The confirm button, the keyboard action key and
     * cancel are handed to PinSubmitListener, EditorActionClickListener and DismissDialogListener.
     */
    final void showPaymentDialog(){
        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_payment_confirmation);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView reseller = (TextView)dialog.findViewById(R.id.text_reseller);
        TextView balance = (TextView)dialog.findViewById(R.id.text_balance);
        TextView amount = (TextView)dialog.findViewById(R.id.text_payment_amount);
        TextView type = (TextView)dialog.findViewById(R.id.text_payment_type);
        TextView desc = (TextView)dialog.findViewById(R.id.text_desc);
        EditText pin = (EditText)dialog.findViewById(R.id.et_confirm_pin);
        Button btn_confirm = (Button)dialog.findViewById(R.id.btn_payment_confirm);
        Button btn_cancel = (Button)dialog.findViewById(R.id.btn_payment_cancel);

        // The PIN field accepts plain digits only, with no sign or decimal point.
        pin.setKeyListener(DigitsKeyListener.getInstance(false, false));
        pin.setOnFocusChangeListener(new FocusKeyboardListener(this,pin));
        pin.requestFocus();
        // The label shows the stored user level minus one, e.g. level 3 shows "Name (2)".
        int loadLevel = adapter.userLevel - 1;
        reseller.setText(adapter.rsName + " (" + loadLevel + ")");
        balance.setText(adapter.balance);
        amount.setText(adapter.amount);
        // paymentType comes from the form as "1" or "2"; these checks map it to Payment or Return,
        // and any other value leaves the view's text unchanged.
        if(adapter.paymentType.contains("1")){type.setText("Payment");}
        if(adapter.paymentType.contains("2")){type.setText("Return");}
        desc.setText(String.valueOf(adapter.description));
        pin.setOnEditorActionListener(new EditorActionClickListener(this,btn_confirm));
        btn_confirm.setOnClickListener(new PinSubmitListener(this,pin,dialog));
        btn_cancel.setOnClickListener(new DismissDialogListener(this,dialog));
    }

    /**
     * Requests the selected reseller's details. The payload carries the logged-in user's name and
     * level plus the reseller's id and name.
     */
    final void fetchResellerDetails(){
        Map<String,String> payload = new HashMap<>();
        payload.put("KEY_USERNAME", adapter.username);
        payload.put("KEY_USERLEVEL",String.valueOf(adapter.userLevel));
        payload.put("RSID",adapter.rsId);
        payload.put("RSUSERNAME",adapter.rsName);

        try {
            AesCipher cipher = new AesCipher();
            // HashMap.toString gives text of the form {KEY=value, ...} with no fixed key order,
            // and that text is what gets encrypted.
            adapter.encryptedData = AesCipher.toHex(cipher.encrypt(payload.toString()));
        }
        catch (Exception ex){
            Toast.makeText(adapter.context,ex.toString(),Toast.LENGTH_LONG).show();
        }
        // The endpoint is the base URL from preferences with /rsDetails appended.
        final String url = adapter.url + "/rsDetails";
        adapter.progressDialog.show();
        StringRequest request = new ResellerRequest(this,Request.Method.POST,url,new ResellerDetailsListener(this),new ErrorToastListener(this));
        // A new Volley request queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(adapter.context);
        // 120000 ms timeout, zero retries and a backoff multiplier of 1, so Volley sends the
        // request only once.
        request.setRetryPolicy(new DefaultRetryPolicy(120000,0,1.0f));
        queue.add(request);
    }

    /**
     * Sends the confirmed payment. Its payload adds amount, type, description and adapter.pin to
     * the fields used for the details request.
     */
    final void submitPayment(){
        Map<String,String> payload = new HashMap<>();
        payload.put("KEY_USERNAME", adapter.username);
        payload.put("KEY_USERLEVEL",String.valueOf(adapter.userLevel));
        payload.put("RSID",adapter.rsId);
        payload.put("RSUSERNAME",adapter.rsName);
        payload.put("AMOUNT",adapter.amount);
        payload.put("TYPE", String.valueOf(adapter.paymentType));
        payload.put("DESC",adapter.description);
        payload.put("KEY_USERPIN", adapter.pin);

        try {
            AesCipher cipher = new AesCipher();
            // This must run before queuing, because PaymentRequest.getParams sends
            // adapter.encryptedData as KEY_DATA.
            adapter.encryptedData = AesCipher.toHex(cipher.encrypt(payload.toString()));
        }
        catch (Exception ex){
            Toast.makeText(adapter.context,ex.toString(),Toast.LENGTH_LONG).show();
        }
        final String url = adapter.url + "/addPayment";
        // If the request fails, PaymentErrorListener dismisses this progress dialog and shows the
        // error.
        adapter.progressDialog.show();
        StringRequest request = new PaymentRequest(this,Request.Method.POST,url,new ResellersResponseListener(this),new PaymentErrorListener(this));
        RequestQueue queue = Volley.newRequestQueue(adapter.context);
        // With zero retries Volley sends the payment once; after 120 seconds without a reply it
        // reports a timeout instead of sending it again.
        request.setRetryPolicy(new DefaultRetryPolicy(120000,0,1.0f));
        queue.add(request);
    }

}
