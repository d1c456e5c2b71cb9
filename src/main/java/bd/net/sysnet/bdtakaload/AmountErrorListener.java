package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Network failure path. It closes the loading dialog and shows the error's text.
 */
class AmountErrorListener implements com.b.a.w {

    private final NewRequestForPackActivity2 activity;

    AmountErrorListener(NewRequestForPackActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void a(com.b.a.ac error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity,
                error.toString(), Toast.LENGTH_SHORT).show();
    }
}
