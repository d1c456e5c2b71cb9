package bd.net.sysnet.bdtakaload;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

/**
 * Button version of PrefixSearchEditorActionListener with the same steps. A change to either one
 * should be made in both.
 */
class PrefixSearchClickListener implements View.OnClickListener {

    private final Pack2AmountClickListener owner;

    PrefixSearchClickListener(Pack2AmountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When validation fails nothing happens, and the dialog stays open for correction.
        if (owner.activity.validateNumber()) {
            owner.activity.alertDialog.cancel();
            owner.activity.number = owner.activity.numberInput.getText().toString();
            //queryPrefix
            Cursor cursor = owner.activity.appHelper.queryPrefixes(String.valueOf(owner.activity.serviceId), owner.activity.type);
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
                // Longest-prefix search: one trailing digit is dropped per pass until a stored
                // prefix matches. The full number is never tried, and on no match the prefix
                // stays empty, so no rate is found for it.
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
                        // Example: rate 2.0, amount "50", commission 10, charge 0 gives total 100
                        // and cost 90. A non-integer amount makes parseInt throw.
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
        }
    }
}
