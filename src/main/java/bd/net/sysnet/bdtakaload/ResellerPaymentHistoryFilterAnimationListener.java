package bd.net.sysnet.bdtakaload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResellerPaymentHistoryFilterAnimationListener extends AnimatorListenerAdapter {

    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryFilterAnimationListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The icon is chosen when the animation starts: close if fabMenu.isOpened() is true, filter
        // otherwise.
        activity.fabMenu.getMenuIconView().setImageResource(activity.fabMenu.isOpened() ? R.drawable.close : R.drawable.filter);
    }

}
