package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class InterFlActivity3ErrorListener implements com.b.a.w {

    private final NewRequestInterFlActivity3 activity;

    InterFlActivity3ErrorListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
