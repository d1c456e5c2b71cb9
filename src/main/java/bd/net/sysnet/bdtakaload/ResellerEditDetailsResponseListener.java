package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the edit screen from the encrypted reseller details reply and builds one entry per
 * available service.
 */
class ResellerEditDetailsResponseListener implements Response.Listener<String> {
    final ResellerEditActivity activity;

    ResellerEditDetailsResponseListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleDetailsResponse(response);
    }

    public void handleDetailsResponse(String encryptedResponse) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            String response = new String(aesCipher.decrypt(encryptedResponse));
            JSONObject jObj = new JSONObject(response);
            int success = jObj.getInt("success");
            if (success == 1) {
                // Here the PIN length is in "pin_len", unlike the add flow's "options" field.
                activity.pinMinLength = jObj.getInt("pin_len");

                JSONObject details = jObj.getJSONObject("details");
                activity.fullName = details.getString("fullname");
                activity.mobile = details.getString("mobile");
                activity.email = details.getString("email");
                activity.note = details.getString("note");
                activity.status = details.getInt("status");
                activity.resellerNameView.setText(activity.resellerName);
                activity.nameInput.setText(activity.fullName);
                activity.mobileInput.setText(activity.mobile);
                activity.emailInput.setText(activity.email);
                activity.noteInput.setText(activity.note);
                // Only status 1 marks the reseller active; any other value leaves the box
                // unchecked.
                if(activity.status==1) {
                    activity.activeCheckBox.setChecked(true);
                }else{
                    activity.activeCheckBox.setChecked(false);
                }

                // rows: service name, service id, enabled flag
                Cursor serviceCursor = activity.database.getServices();
                if (serviceCursor.getCount() > 0) {
                    while (serviceCursor.moveToNext()) {
                        String label = serviceCursor.getString(0);
                        int id = serviceCursor.getInt(1);
                        int enabled = serviceCursor.getInt(2);
                        // The three lists grow together, so index i in each array below refers to
                        // the same cursor row.
                        activity.serviceNameList.add(label);
                        activity.serviceIdList.add(id);
                        activity.serviceEnabledList.add(enabled);
                    }
                    // With no cursor rows these arrays are not reassigned and keep whatever they
                    // held before.
                    activity.labels = activity.serviceNameList.toArray(new String[activity.serviceNameList.size()]);
                    activity.permissionIds = activity.serviceIdList.toArray(new Integer[activity.serviceIdList.size()]);
                    activity.serviceEnabled = activity.serviceEnabledList.toArray(new Integer[activity.serviceEnabledList.size()]);
                }else{
                    Toast.makeText(activity.getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
                }
                serviceCursor.close();

                ViewGroup layout = (ViewGroup) activity.findViewById(R.id.checkbox_container);
                activity.permissionBoxes=new AppCompatCheckBox[activity.permissionIds.length];
                // Types from the reply's "service" array. An entry is checked when its service id
                // appears here: ids {3, 5} with types {5} check only the second.
                JSONArray services = jObj.getJSONArray("service");
                activity.grantedServiceIds = new int[services.length()];
                for (int i = 0; i < services.length(); i++) {
                    JSONObject service = services.getJSONObject(i);
                    activity.grantedServiceIds[i] = service.getInt("type");
                }

                for (int i = 0; i < activity.permissionIds.length; i++) {
                    activity.permissionBoxes[i] = new AppCompatCheckBox(activity);
                    activity.permissionBoxes[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    activity.permissionBoxes[i].setText(activity.labels[i]);
                    // Each entry's view id is set to its service id from the cursor.
                    activity.permissionBoxes[i].setId(activity.permissionIds[i]);
                    for (int grantedId : activity.grantedServiceIds) {
                        if (grantedId == activity.permissionIds[i]) {
                            activity.permissionBoxes[i].setChecked(true);
                        }
                    }
                    // A positive enabled flag lets the user toggle the entry; 0 or less shows it
                    // disabled.
                    if(activity.serviceEnabled[i]>0) {
                        activity.permissionBoxes[i].setEnabled(true);
                    }else{
                        activity.permissionBoxes[i].setEnabled(false);
                    }
                    layout.addView(activity.permissionBoxes[i]);
                }

            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), "No record is found.", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                // Codes 2, 3 and unknown values open FakeActivity with a cleared task.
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
            // Decryption, JSON or cursor failures are shown as the exception's text.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
