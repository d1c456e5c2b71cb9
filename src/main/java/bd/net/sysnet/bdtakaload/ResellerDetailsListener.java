/*
 * Handles the encrypted reply to a reseller details request and shows the reseller's account in a
 * full-width dialog. The reply is decrypted with AesCipher, parsed as JSON, and its success code
 * picks the path: 1 builds the dialog, 0 reports no record, and 3 reports a blocked IP. Code 2, or
 * any other code, reports a time-out; 2, 3 and those other codes also restart at FakeActivity in a
 * cleared task. The request's progress dialog is closed before any of this, and any decryption or
 * parse failure is shown as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class ResellerDetailsListener implements Response.Listener<String>{
    final ResellerViewHolder owner;
    ResellerDetailsListener(ResellerViewHolder viewHolder){this.owner=viewHolder;}
    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so the spinner goes away whatever the reply holds.
        owner.adapter.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            byte[] decrypted = aesCipher.decrypt(response);
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String decryptedText = new String(decrypted);
            JSONObject jsonObject = new JSONObject(decryptedText);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                    // Every key read below is required, and all are read before the dialog is
                    // created. getString and getInt throw JSONException for a missing key, so no
                    // dialog appears at all and control lands in the catch.
                    JSONObject details = jsonObject.getJSONObject("details");

                    final String username = details.getString("username");
                    final String user_type = details.getString("user_type");
                    final String balance = details.getString("balance");
                    final int active_status = details.getInt("status");
                    final String full_name = details.getString("fullname");
                    final String mobile_number = details.getString("mobile");
                    final String email = details.getString("email");
                    final String create_date = details.getString("creationdate");
                    final String last_login = details.getString("last_login");
                    final String password_expiry = details.getString("pass_expire");
                    final String pin_expiry = details.getString("pin_expire");
                    final int api_status = details.getInt("api_enable");
                    final int lock_status = details.getInt("lock");

                    // Built on the adapter's context, which must be able to host a window for show
                    // to succeed.
                    final Dialog dialog = new Dialog(owner.adapter.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_reseller_details);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Back presses and outside taps do not close it; only the close button wired
                    // at the end does.
                    dialog.setCancelable(false);
                    dialog.show();

                    // Copies the window's current attributes, then overrides the size: the width
                    // stays full and the height shrinks to the content, replacing the MATCH_PARENT
                    // height set above.
                    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(layoutParams);

                    // These ids must exist in dialog_reseller_details. findViewById returns null
                    // for a missing id, and the setText below would then throw inside the try.
                    final TextView tv_username = (TextView) dialog.findViewById(R.id.tv_username);
                    final TextView tv_balance = (TextView) dialog.findViewById(R.id.tv_balance);
                    final TextView tv_status = (TextView) dialog.findViewById(R.id.tv_ststus);
                    final TextView tv_full_name = (TextView) dialog.findViewById(R.id.tv_full_name);
                    final TextView tv_mobile = (TextView) dialog.findViewById(R.id.tv_mobile);
                    final TextView tv_email = (TextView) dialog.findViewById(R.id.tv_email);
                    final TextView tv_create_date = (TextView) dialog.findViewById(R.id.tv_create_date);
                    final TextView tv_last_login = (TextView) dialog.findViewById(R.id.tv_last_login);
                    final TextView tv_pass_ex = (TextView) dialog.findViewById(R.id.tv_pass_ex);
                    final TextView tv_pin_ex = (TextView) dialog.findViewById(R.id.tv_pin_ex);
                    final TextView tv_api_enable = (TextView) dialog.findViewById(R.id.tv_api_enable);
                    final TextView tv_lock_status = (TextView) dialog.findViewById(R.id.tv_lock_status);
                    final Button btnCancel = (Button) dialog.findViewById(R.id.btn_rsdetails_close);

                    // Example: username rs01 and user_type reseller show as 'rs01 (reseller)'.
                    tv_username.setText(username+" ("+ user_type+")");
                    tv_balance.setText(balance);

                    // Status codes are matched one by one: 0 shows Inactive in red, 1 shows Active
                    // in the completed colour, and 3 shows Deleted in dark grey. Any other value,
                    // 2 included, leaves tv_status with the layout's own text and colour.
                    if(active_status==0){
                        tv_status.setText("Inactive");
                        tv_status.setTextColor(Color.RED);
                    }if(active_status==1){
                        tv_status.setText("Active");
                        tv_status.setTextColor(ContextCompat.getColor(owner.adapter.context,R.color.completed_color));
                    }if(active_status==3){
                        tv_status.setText("Deleted");
                        tv_status.setTextColor(Color.DKGRAY);
                    }

                    tv_full_name.setText(full_name);
                    tv_mobile.setText(mobile_number);
                    tv_email.setText(email);
                    tv_create_date.setText(create_date);
                    tv_last_login.setText(last_login);
                    tv_pass_ex.setText(password_expiry);
                    tv_pin_ex.setText(pin_expiry);
                    // API access reads Active only for 1; every other value reads Inactive in red.
                    if(api_status==1){
                        tv_api_enable.setText("Active");
                        tv_api_enable.setTextColor(ContextCompat.getColor(owner.adapter.context, R.color.completed_color));
                    }else{
                        tv_api_enable.setText("Inactive");
                        tv_api_enable.setTextColor(Color.RED);
                    }
                    // Locked is shown only for 1, in the completed colour; every other value reads
                    // Open in red.
                    if(lock_status==1){
                        tv_lock_status.setText("Locked");
                        tv_lock_status.setTextColor(ContextCompat.getColor(owner.adapter.context, R.color.completed_color));
                    }else{
                        tv_lock_status.setText("Open");
                        tv_lock_status.setTextColor(Color.RED);
                    }

                    // The close button is the only way out of this non-cancelable dialog; its
                    // listener is given this response listener along with the dialog.
                    btnCancel.setOnClickListener(new CloseDetailsListener(this,dialog));
            }else if(success==0){
                Toast.makeText(owner.adapter.context, "No record is found.", Toast.LENGTH_LONG).show();
            }else if(success==2){
                Toast.makeText(owner.adapter.context," Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(owner.adapter.context, FakeActivity.class);
                // NEW_TASK with CLEAR_TASK finishes the current task's activities, so FakeActivity
                // becomes the new root and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.adapter.context.startActivity(intent);
            }else if(success==3){
                Toast.makeText(owner.adapter.context," Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(owner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.adapter.context.startActivity(intent);
            }else{
                // Example: success 7 lands here and behaves exactly like 2.
                Toast.makeText(owner.adapter.context," Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(owner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            // Reached on a decryption failure, malformed JSON or a missing required key; the
            // exception's text becomes the toast.
            owner.adapter.progressDialog.dismiss();
            Toast.makeText(owner.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
