package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reads the plain answer of /sTart: the brand (the cipher's key and every screen's title) and the
 * account bound to this device, then asks for the PIN.
 */
class StartResponseListener implements Response.Listener {
    final FakeActivity activity;

    StartResponseListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            if (jsonObject.getInt("success") == 1) {
                FakeActivity.brandName = jsonObject.getString("brand");
                activity.userName = jsonObject.getString("userName");
                activity.password = jsonObject.getString("password");

                SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putString("KEY_brand", FakeActivity.brandName);
                editor.putString("KEY_userName", activity.userName);
                editor.putString("KEY_password", activity.password);
                editor.commit();

                activity.comNameView.setText(FakeActivity.brandName);
                activity.showPinDialog();
            } else {
                activity.message = jsonObject.getString("error");
                activity.comNameView.setText(activity.message);
                Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
