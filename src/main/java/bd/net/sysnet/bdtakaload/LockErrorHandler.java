package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class LockErrorHandler implements com.b.a.w {
    final SecondActivity activity;

    LockErrorHandler(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
