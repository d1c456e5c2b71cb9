package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ComplainListErrorListener implements com.b.a.w {
    final ComplainActivity activity;

    ComplainListErrorListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void a(com.b.a.ac error) {
        if(activity.loadState < 2)
            activity.progressDialog.dismiss();
        String message = error.toString();
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
