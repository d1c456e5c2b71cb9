package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Network failure on submit. It closes the loading dialog and shows the error's text.
 */
class SubmitErrorListener implements com.b.a.w {

    private final NewRequestForPackActivity2 activity;

    SubmitErrorListener(NewRequestForPackActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
