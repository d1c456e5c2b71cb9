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
                    owner.activity.selectedItems.add(prefix);
                }
                owner.activity.prefixArray = owner.activity.selectedItems.toArray(new String[owner.activity.selectedItems.size()]);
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
                Cursor cursor1 = owner.activity.appHelper.queryRates(String.valueOf(owner.activity.serviceId), owner.activity.type, owner.activity.prefix);
                if (cursor1.getCount() > 0) {
                    while (cursor1.moveToNext()) {
                        double rate = cursor1.getDouble(0);
                        double co = cursor1.getDouble(1);
                        double coo = cursor1.getDouble(2);
                        cursor1.getInt(3);
                        // Example: rate 2.0, amount "50", co 10, coo 0 gives total 100 and cost
                        // 90. A non-integer amount makes parseInt throw.
                        double total = rate * Integer.parseInt(owner.activity.amount);
                        owner.activity.cost = total - ((total * co) / 100) + ((total * coo) / 100);
                    }
                    //show confirmation dialog
                    owner.activity.showConfirmDialog();
                } else {
                    Toast.makeText(owner.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
                }
                cursor1.close();
            } else {
                Toast.makeText(owner.activity.getApplicationContext(), "Prefix Not Available.", Toast.LENGTH_SHORT).show();
            }
            cursor.close();
        }
    }
}
