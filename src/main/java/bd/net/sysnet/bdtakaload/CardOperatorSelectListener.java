/*
 * Passes the spinner's selected position straight to the activity's loadAmounts.
 */
package bd.net.sysnet.bdtakaload;

import android.view.View;
import android.widget.AdapterView;

/**
 * Loads the card amounts of the operator chosen in the spinner; position 0 is the placeholder.
 */
class CardOperatorSelectListener implements AdapterView.OnItemSelectedListener {
    final NewRequestCardActivity activity;

    CardOperatorSelectListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.loadAmounts(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the placeholder position 0 is loaded, the same as picking the
        // placeholder.
        activity.loadAmounts(0);
    }
}
