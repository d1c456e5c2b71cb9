package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Network failure path for the operator request. It closes the loading dialog and shows the error
 * for longer.
 */
class OperatorErrorListener implements com.b.a.w {

    private final NewRequestInterFlActivity2 activity;

    OperatorErrorListener(NewRequestInterFlActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
