/*
 * Opens the action menu for a tapped reseller row. Before showing the five actions it copies the
 * row's reseller and the saved preferences into the shared ResellerAdapter fields. It also creates
 * a fresh progress dialog and checks connectivity, so every menu action reads state prepared here.
 */
package bd.net.sysnet.bdtakaload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ResellerMenuClickListener implements View.OnClickListener {
    final ResellerViewHolder holder;
    final ResellerAdapter adapter;
    ResellerMenuClickListener(ResellerViewHolder viewHolder, ResellerAdapter adapter){
        this.holder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.userKey = ResellersActivity.userKey;
        holder.adapter.rsId = this.holder.reseller.getId();
        holder.adapter.rsName = this.holder.reseller.getUserName();
        holder.adapter.balance = this.holder.reseller.getBalance();
        final String[] items = {"Add Payment","Payment History","Edit Reseller","View/Edit Rates","View Details"};
        // Values come from the MyPref preferences file; missing strings are returned as null and a
        // missing level as 0.
        SharedPreferences preferences = holder.adapter.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        holder.adapter.username = preferences.getString("KEY_userName",null);
        holder.adapter.userLevel = preferences.getInt("KEY_type",0);
        holder.adapter.deviceId = preferences.getString("KEY_deviceId",null);
        holder.adapter.url = preferences.getString("KEY_url",null);
        holder.adapter.progressDialog = new ProgressDialog(holder.adapter.context);
        holder.adapter.progressDialog.setMessage("Loading.....");
        holder.adapter.progressDialog.setCancelable(false);
        holder.adapter.connectionChecker = new NetworkChecker(holder.adapter.context);
        // Connectivity is checked once, when the menu opens; View Details uses this stored result
        // rather than checking again.
        holder.adapter.networkAvailable = holder.adapter.connectionChecker.isConnected();

        AlertDialog.Builder builder = new AlertDialog.Builder(holder.adapter.context);

        builder.setTitle("User: " +holder.adapter.rsName);
        // The order of the items array sets the indices ResellerMenuItemListener acts on, from 0
        // for Add Payment to 4 for View Details.
        builder.setItems(items, new ResellerMenuItemListener(this));
        builder.create().show();
    }
}
