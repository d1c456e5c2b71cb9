/*
 * Handles the encrypted reply to a reseller action sent from a list row. After closing the
 * progress dialog, it decrypts the reply and parses it. Success 1 shows the server's message,
 * reopens ResellersActivity with the user key and finishes the current activity. 0 shows the
 * server's message and stays, and 3 reports a blocked IP. Code 2, or any other code, reports a
 * time-out; 2, 3 and those other codes also restart at FakeActivity in a cleared task.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class ResellersResponseListener  implements Response.Listener<String> {
    final  ResellerViewHolder owner;
    ResellersResponseListener(ResellerViewHolder viewHolder){this.owner=viewHolder;}
    @Override
    public void onResponse(String response) {
        owner.adapter.progressDialog.dismiss();
        try {
            String message;
            AesCipher aesCipher = new AesCipher();
            byte[] decrypted = aesCipher.decrypt(response);
            String decryptedText = new String(decrypted);
            JSONObject jsonObject = new JSONObject(decryptedText);
            int success = jsonObject.getInt("success");
            if (success==1) {
                // Even on success the message is read from the error key; if that key is missing,
                // getString throws and the reload below is skipped.
                message = jsonObject.getString("error");
                Toast.makeText(owner.adapter.context, message, Toast.LENGTH_SHORT).show();
                // Starts a fresh ResellersActivity and then finishes the current one. The finish
                // step casts the adapter's context to Activity, and if the context is not an
                // Activity the ClassCastException lands in the catch.
                Intent intent = new Intent(owner.adapter.context, ResellersActivity.class);
                intent.putExtra("KEY_userKey", owner.adapter.userKey);
                owner.adapter.context.startActivity(intent);
                ((Activity) owner.adapter.context).finish();
            }else if(success==0){
                owner.adapter.progressDialog.dismiss();
                message = jsonObject.getString("error");
                Toast.makeText(owner.adapter.context, message, Toast.LENGTH_LONG).show();
            }else if(success==2){
                Toast.makeText(owner.adapter.context," Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(owner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // NEW_TASK with CLEAR_TASK finishes the current task's activities, so back cannot
                // return to the list.
                owner.adapter.context.startActivity(intent);
            }else if(success==3){
                Toast.makeText(owner.adapter.context," Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(owner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.adapter.context.startActivity(intent);
            }else{
                Toast.makeText(owner.adapter.context," Time Out. ", Toast.LENGTH_LONG).show();
                // Example: success 6 lands here and behaves exactly like 2.
                Intent intent = new Intent(owner.adapter.context, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            // Catches decryption, JSON and cast failures and shows the exception text.
            owner.adapter.progressDialog.dismiss();
            Toast.makeText(owner.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
