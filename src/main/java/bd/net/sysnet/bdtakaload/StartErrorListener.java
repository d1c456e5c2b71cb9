package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class StartErrorListener implements com.b.a.w {
    final FakeActivity activity;

    StartErrorListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
