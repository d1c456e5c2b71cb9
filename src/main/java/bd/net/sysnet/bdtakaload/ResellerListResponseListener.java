/*
 * Handles the reseller list reply for HistoryReportMenu. It dismisses the progress dialog,
 * decrypts and parses the reply, and on success code 1 copies ids and user names into the menu's
 * parallel arrays. It then shows a non-cancelable dialog whose spinner lists the names. The
 * dialog's submit and cancel buttons get ResellerSubmitClickListener and
 * DialogCancelClickListener, which reach back to the menu through this listener. Code 0 shows a
 * toast; codes 2, 3 and others show a toast and restart at FakeActivity with the task cleared.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ResellerListResponseListener implements Response.Listener<String> {
    final HistoryReportMenu owner;

    ResellerListResponseListener(HistoryReportMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResellerListResponse(response);
    }

    public void handleResellerListResponse(String response) {

        owner.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            String jsonString = new String(aesCipher.decrypt(response));
            JSONObject responseJson = new JSONObject(jsonString);
            int status = responseJson.getInt("success");

            if (status == 1) {

                JSONArray jsonArray = responseJson.getJSONArray("list");

                // Index i of resellerIds and resellerNames describes the same reseller. The
                // spinner shows names only, so a spinner position maps to the id at the same
                // index.
                owner.resellerIds = new String[jsonArray.length()];
                owner.resellerNames = new String[jsonArray.length()];

                // A missing "id" or "username" throws JSONException and jumps to the catch block
                // before any dialog is shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject resellerObject = jsonArray.getJSONObject(i);
                    owner.resellerIds[i] = resellerObject.getString("id");
                    owner.resellerNames[i] = resellerObject.getString("username");
                }

                final Dialog dialog = new Dialog(owner.activity);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_reseller_list);

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Not cancelable, so Back and outside taps do not close it; only the two buttons
                // do.
                dialog.setCancelable(false);

                // Sizing is applied both before and after show(). The second pass copies the live
                // window attributes and overwrites only width and height.
                dialog.show();
                // Change dialog width and height
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                // Stored on the menu so ResellerSubmitClickListener can read the chosen name while
                // the dialog is open.
                owner.resellerSpinner = (Spinner) dialog.findViewById(R.id.spinnerRsList);

                Button sumbitButton = (Button) dialog.findViewById(R.id.btn_sumbit);
                Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

                // The adapter is backed by resellerNames, so the spinner lists the names in the
                // order the server sent them.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(owner.activity,
                        android.R.layout.simple_spinner_item, owner.resellerNames);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                owner.resellerSpinner.setAdapter(adapter);

                // Set On sumbit Click Listener
                sumbitButton.setOnClickListener(new ResellerSubmitClickListener(this, dialog));

                // Set On cancel Click Listener
                cancelButton.setOnClickListener(new DialogCancelClickListener(this, dialog));

            } else if (status == 0) {
                Toast.makeText(owner.activity, "No Reseller. ", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(owner.activity, " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.activity.startActivity(intent);
            } else if (status == 3) {
                Toast.makeText(owner.activity, " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.activity.startActivity(intent);
            } else {
                Toast.makeText(owner.activity, " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // The dialog was already dismissed at the start; this toast shows the exception's
            // class name and message.
            owner.progressDialog.dismiss();
            Toast.makeText(owner.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
