/*
 * Builds the horizontal service menu for an activity from services stored in the local database.
 * The constructor samples connectivity once, then reads name, id and status columns into three
 * lists kept in step. It copies them into the names, ids and statuses arrays that
 * ServiceItemClickListener indexes by position. It then wires the RecyclerView with a MenuAdapter
 * over buildItems and a touch listener that forwards taps to ServiceItemClickListener.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ServiceListController {
	public Activity activity;
	String[] names;
	Integer[] ids;
	Integer[] statuses;
	private RecyclerView recyclerView;
	private MenuAdapter adapter;
	private ActivityHelper dbHelper;
	private String userKey;
	Boolean hasInternet = false;
	private List nameList = new ArrayList();
	private List idList = new ArrayList();
	private List statusList = new ArrayList();
	private NetworkChecker networkChecker;
	public ServiceListController(Activity activity, String userKey) {
		this.activity = activity;
		this.userKey = userKey;
		/* Local Database connection */
		dbHelper = new ActivityHelper(this.activity);
		/* Internet connection checker */
		networkChecker = new NetworkChecker(this.activity);
		hasInternet = networkChecker.isConnected();
		/* Service list from db */
		Cursor result = dbHelper.getServices();
		/* Check if data is available */
		if (result.getCount() > 0) {
			/* Retrieve data */
			while (result.moveToNext()) {
				// Columns are read by index (0 name, 1 id, 2 status), so the cursor from
				// getServices must deliver them in that order.
				String name = result.getString(0);
				int id = result.getInt(1);
				int status = result.getInt(2);
				nameList.add(name);
				idList.add(id);
				statusList.add(status);
			}
			/* Insert Menus */
			if(idList.contains(8)){
				nameList.add("World");
				nameList.add("Package");
				idList.add(8);
				idList.add(8);
				statusList.add(1);
				statusList.add(1);
			}
			// The three arrays stay null when the cursor is empty; buildItems checks ids for that
			// case and yields an empty menu, so no position can be tapped.
			names = (String[])nameList.toArray(new String[nameList.size()]);
			ids  = (Integer[])idList.toArray(new Integer[idList.size()]);
			statuses = (Integer[])statusList.toArray(new Integer[statusList.size()]);
		} else {
			Toast.makeText(this.activity, "Data Not Available.", Toast.LENGTH_SHORT).show();
		}
		result.close();
		recyclerView = (RecyclerView)this.activity.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
		adapter = new MenuAdapter(this.activity, buildItems());
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.activity, new ServiceItemClickListener(this, this.userKey)));
	}
	private ArrayList buildItems() {
		ArrayList items = new ArrayList<>();
		/* No services were loaded from the database */
		if (ids == null) {
			return items;
		}
		for (int i = 0; i < ids.length; i++) {
			// Each item pairs the id and name at the same index, keeping adapter positions equal
			// to array indexes for the click listener.
			items.add(new MenuItem2(ids[i], names[i]));
		}
		return items;
	}

}
