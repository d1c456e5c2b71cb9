package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

/**
 * Handles the encrypted reply that carries the PIN length, then fills the password, PIN and
 * balance inputs for a new reseller.
 */
class ResellerAddOptionsResponseListener implements Response.Listener<String> {
    final ResellerAddActivity activity;

    ResellerAddOptionsResponseListener(ResellerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleOptionsResponse(response);
    }

    public void handleOptionsResponse(String encryptedResponse) {
        // Dismissed before parsing so the progress dialog closes whatever the reply holds.
        activity.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            String response = new String(aesCipher.decrypt(encryptedResponse));
            JSONObject jObj = new JSONObject(response);
            int success = jObj.getInt("success");
            if (success == 1) {
                // In this reply the PIN length comes from the "options" field.
                activity.pinMinLength = jObj.getInt ("options");

                // PIN of the length given by the server; its first digit is never zero
                Random rnd = new SecureRandom();
                // A length of 0 makes the write to pinCode[0] throw; the catch below turns that
                // into a toast.
                char[] pinCode = new char[activity.pinMinLength];
                // 49 plus 0..8 gives '1'..'9', and later digits use 48 plus 0..9, '0'..'9'. With
                // length 4 a result looks like "7031".
                pinCode[0] = (char) (49 + rnd.nextInt(9));
                for (int index = 1; index < activity.pinMinLength; index++) {
                    pinCode[index] = (char) (48 + rnd.nextInt(10));
                }

                // five-character password of letters, digits and a few symbols
                SecureRandom random = new SecureRandom();
                StringBuilder passwordBuilder = new StringBuilder();
                char passwordItem;
                while (passwordBuilder.length() < 5) {
                    // Only 72 of the 65535 possible values pass the filter, so each character
                    // takes about 910 draws on average.
                    passwordItem = (char) random.nextInt(65535);
                    if ((passwordItem >= 'a' && passwordItem <= 'z') ||
                            (passwordItem >= 'A' && passwordItem <= 'Z') ||
                            (passwordItem >= '0' && passwordItem <= '9') ||
                            "!#&*()_-+=".contains(String.valueOf(passwordItem))) {
                        passwordBuilder.append(passwordItem);
                    }
                }
                activity.passInput.setText(passwordBuilder.toString());
                activity.pinInput.setText(new String(pinCode));
                // The balance comes from the activity's own value, not from this reply.
                activity.balanceInput.setText(activity.balance);
            } else if (success == 0) {
                String error = jObj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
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
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
