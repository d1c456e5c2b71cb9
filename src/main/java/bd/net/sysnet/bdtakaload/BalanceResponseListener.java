/*
 * Handles the balance reply for SecondActivity: it decrypts the hex response with AesCipher,
 * parses the JSON and branches on the success code. On success it copies the account fields into
 * the activity, updates the views and saves the values to MyPref preferences. It then checks how
 * many days remain before the password and PIN expire. Codes 2 and 3, and any unknown code, open
 * FakeActivity in a cleared task. Code 0 and any exception only show a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class BalanceResponseListener implements Response.Listener {
    final SecondActivity activity;

    BalanceResponseListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a response that is not a String throws instead of
        // being toasted.
        onResponse((String) response);
    }

    public void onResponse(String response) {
        activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            // A reply that is not hex, or whose decoded length is not a multiple of 16 bytes,
            // fails here and ends in the catch at the bottom as a toast.
            String decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");
            if(success == 1) {
                String balance = jsonObject.getString("balance");
                activity.balance = balance;
                activity.fullName = jsonObject.getString("fullname");
                activity.email = jsonObject.getString("email");
                activity.mobile = jsonObject.getString("mobile");
                activity.noticeText = jsonObject.getString("notice");
                // A missing pinDate or passDate makes getInt throw. The catch then ends the
                // handler, so the view and preference updates below are skipped.
                activity.pinDaysLeft = jsonObject.getInt("pinDate");
                activity.passwordDaysLeft = jsonObject.getInt("passDate");
                // An empty notice hides the menu item. A non-empty notice does not make it visible
                // here, so it keeps whatever state it already had.
                if(activity.noticeText.isEmpty()) {
                    activity.noticeMenuItem.setVisible(false);
                }

                activity.balanceView.setText("TK. " + balance);
                activity.emailView.setText(activity.email);
                if(!activity.fullName.isEmpty()) {
                    activity.userNameView.setText(activity.fullName);
                } else {
                    activity.userNameView.setText(activity.username);
                }

                // commit writes synchronously, so the stored values are saved before any screen
                // below is started.
                SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putString("KEY_fullName", activity.fullName);
                editor.putString("KEY_mobile", activity.mobile);
                editor.putString("KEY_email", activity.email);
                editor.putString("KEY_balance", activity.balance);
                editor.putString("KEY_deviceId", activity.deviceId);
                editor.commit();

                //check if password/pin change required
                if(activity.pinDaysLeft <= 1 && activity.passwordDaysLeft <= 1) {
                    Intent intent = new Intent(activity, PasswordActivity.class);
                    intent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(intent);
                    Toast.makeText(activity.getApplicationContext(), " Password & PIN Expired. ", Toast.LENGTH_SHORT).show();
                } else if(activity.passwordDaysLeft <= 1) {
                    Intent intent = new Intent(activity, PasswordActivity.class);
                    intent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(intent);
                    Toast.makeText(activity.getApplicationContext(), " Password Expired. ", Toast.LENGTH_SHORT).show();
                } else if(activity.pinDaysLeft <= 1) {
                    Intent intent = new Intent(activity, PinActivity.class);
                    intent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(intent);
                    Toast.makeText(activity.getApplicationContext(), " PIN Expired. ", Toast.LENGTH_SHORT).show();
                } else if(activity.pinDaysLeft > 1 && activity.pinDaysLeft <= 2) {
                    activity.showPinReminder();

                    try {
                        // The listener's thread is blocked for 100 ms right after the reminder is
                        // requested.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if(activity.passwordDaysLeft > 1 && activity.passwordDaysLeft <= 2) {
                    activity.showPasswordReminder();

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } else if(success == 0) {
                // Code 0 carries a server error text, which is shown as is.
                String error = jsonObject.getString("error");
                activity.progressDialog.dismiss();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            } else if(success == 2) {                          //time out
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if(success == 3) {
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
            // Failures from decryption, JSON parsing or view updates all end here and are shown
            // through their toString.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
