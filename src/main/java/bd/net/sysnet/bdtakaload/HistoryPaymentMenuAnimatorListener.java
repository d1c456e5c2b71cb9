package bd.net.sysnet.bdtakaload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HistoryPaymentMenuAnimatorListener extends AnimatorListenerAdapter {

    final HistoryPaymentActivity activity;

    HistoryPaymentMenuAnimatorListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs as the animation starts, so the icon switches between close and filter according to
     * filterMenu.isOpened().
     */
    @Override
    public void onAnimationStart(Animator animation) {
        activity.filterMenu.getMenuIconView().setImageResource(activity.filterMenu.isOpened() ? R.drawable.close : R.drawable.filter);
    }
}
