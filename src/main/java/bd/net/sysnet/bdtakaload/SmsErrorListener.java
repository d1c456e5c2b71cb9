package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class SmsErrorListener implements com.b.a.w {
    final NewRequestSmsActivity activity;

    SmsErrorListener(NewRequestSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
