package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds one page of resellers to the list: "data" 1 brings a "resellers" array, 0 means no more rows.
 */
class ResellersResponseHandler implements Response.Listener {
    final ResellersActivity activity;

    ResellersResponseHandler(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        onResponse((String) response);
    }

    public void onResponse(String response) {
        activity.refreshLayout.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(new String(new AesCipher().decrypt(response)));
            int success = jsonObject.getInt("success");
            if (success == 1) {
                if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }
                if (activity.forcedRefresh) {
                    activity.items.clear();
                }
                if (jsonObject.getInt("data") == 1) {
                    JSONArray rows = jsonObject.getJSONArray("resellers");
                    int first = activity.items.size();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        activity.items.add(new ResellerInfo(row.getString("id"), row.getString("username"),
                                row.getString("balance"), row.getString("mobile"), row.getString("email"),
                                row.getInt("status"), first + i + 1));
                    }
                    activity.adapter.resetLoading();
                }
                activity.adapter.notifyDataSetChanged();
            } else if (success == 0) {
                if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }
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
            if (activity.loadCount < 2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
