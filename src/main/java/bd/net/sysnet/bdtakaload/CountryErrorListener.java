package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Network failure path for the country request. It closes the loading dialog and shows the error.
 */
class CountryErrorListener implements com.b.a.w {

    private final NewRequestInterFlActivity1 activity;

    CountryErrorListener(NewRequestInterFlActivity1 activity){
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
