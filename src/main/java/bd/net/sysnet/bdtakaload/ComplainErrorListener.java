package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ComplainErrorListener implements com.b.a.w {
    final ComplainNewActivity activity;

    ComplainErrorListener(ComplainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        // Dismissed first, so the progress dialog does not stay up after a failed request.
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
