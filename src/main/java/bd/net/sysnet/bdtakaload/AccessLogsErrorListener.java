package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class AccessLogsErrorListener implements com.b.a.w {
    final AccessLogsActivity activity;

    AccessLogsErrorListener(AccessLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        if (activity.loadState < 2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
