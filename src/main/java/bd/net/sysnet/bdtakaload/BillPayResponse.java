/*
 * Decrypts the bill payment answer and acts on its success code. Code 1 shows the server text and
 * returns to SecondActivity with the user key, and 0 shows the server's error text and keeps the
 * form open. Code 3 and every other code toast a fixed message and open FakeActivity in a cleared
 * task.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The answer to a bill payment: on success the server's message is shown and the dashboard
 * opens.
 */
class BillPayResponse implements Response.Listener {
    final NewRequestBillPayActivity activity;

    BillPayResponse(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String json) {
        // The dialog is dismissed before decrypting so it closes even when decryption or parsing
        // throws.
        activity.progressDialog.dismiss();
        try {
            json = new String(new AesCipher().decrypt(json));
            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // The success message is also read from the "error" key; getString throws if that
                // key is missing, which lands in the catch.
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                // NEW_TASK with CLEAR_TASK drops the payment screen and everything under it, so
                // back does not reopen the finished form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();

            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure ends here as a toast of the exception text, and no screen change
            // happens.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
