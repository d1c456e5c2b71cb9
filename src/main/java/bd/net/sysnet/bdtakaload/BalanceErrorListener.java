package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class BalanceErrorListener implements com.b.a.w {
    final SecondActivity activity;

    BalanceErrorListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
