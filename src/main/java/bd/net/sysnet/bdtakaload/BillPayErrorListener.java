package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class BillPayErrorListener implements com.b.a.w {
    final NewRequestBillPayActivity activity;

    BillPayErrorListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
