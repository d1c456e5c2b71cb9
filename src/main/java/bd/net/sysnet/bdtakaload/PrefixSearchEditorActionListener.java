package bd.net.sysnet.bdtakaload;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles the keyboard Done action on the number field. It finds the number's prefix, prices the
 * chosen amount and then asks for confirmation.
 */
class PrefixSearchEditorActionListener implements TextView.OnEditorActionListener {

    private final Pack2AmountClickListener owner;

    PrefixSearchEditorActionListener(Pack2AmountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action is handled. Any other action returns false, so the default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (owner.activity.validateNumber()) {
                owner.activity.alertDialog.cancel();
                owner.activity.number = owner.activity.numberInput.getText().toString();
                //queryPrefix
                Cursor cursor = owner.activity.appHelper.queryPrefixes(String.valueOf(owner.activity.serviceId), owner.activity.type);
                // Every returned row is appended to storedPrefixes, and the list is not
                // cleared first.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String prefix = cursor.getString(0);
                        owner.activity.storedPrefixes.add(prefix);
                    }
                    owner.activity.prefixArray = owner.activity.storedPrefixes.toArray(new String[owner.activity.storedPrefixes.size()]);
                    //find prefix from local db
                    String checkNumber = owner.activity.number;
                    int length = checkNumber.length();
                    boolean found = false;
                    owner.activity.prefix = "";
                    // Searches for the longest known prefix. Each pass drops one trailing digit
                    // and the loop stops at the first exact match, so the full number itself is
                    // never compared. For "01712" it tries "0171", "017", "01", "0", then "". If
                    // nothing matches, prefix stays empty and no rate is found for it.
                    for (int i = 0; i < length && !found; i++) {
                        checkNumber = checkNumber.substring(0, checkNumber.length() - 1);
                        for (int j = 0; j < owner.activity.prefixArray.length; j++) {
                            if (owner.activity.prefixArray[j].equals(checkNumber)) {
                                owner.activity.prefix = checkNumber;
                                found = true;
                                break;
                            }
                        }
                    }
                    //go for get rate and also set charge
                    Cursor rateCursor = owner.activity.appHelper.queryRates(String.valueOf(owner.activity.serviceId), owner.activity.type, owner.activity.prefix);
                    if (rateCursor.getCount() > 0) {
                        while (rateCursor.moveToNext()) {
                            double rate = rateCursor.getDouble(0);
                            double commission = rateCursor.getDouble(1);
                            double charge = rateCursor.getDouble(2);
                            rateCursor.getInt(3);
                            // Example: rate 1.0, amount "100", commission 2, charge 1 gives total
                            // 100 and cost 100 - 2 + 1 = 99. When several rows come back, only the
                            // last row's cost remains.
                            double total = rate * Integer.parseInt(owner.activity.amount);
                            owner.activity.cost = total - ((total * commission) / 100) + ((total * charge) / 100);
                        }
                        //show confirmation dialog
                        owner.activity.showConfirmDialog();
                    } else {
                        Toast.makeText(owner.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
                    }
                    rateCursor.close();
                } else {
                    Toast.makeText(owner.activity.getApplicationContext(), "Prefix Not Available.", Toast.LENGTH_SHORT).show();
                }
                cursor.close();
                // The event is consumed only when the number validated. Otherwise false is
                // returned and the dialog stays open.
                handled = true;
            }
        }
        return handled;
    }
}
