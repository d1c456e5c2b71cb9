/*
 * Marks each single tap up as handled, which makes GestureDetector.onTouchEvent return true for
 * RecyclerItemClickListener.
 */
package bd.net.sysnet.bdtakaload;

import android.view.MotionEvent;

class TapGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
	final RecyclerItemClickListener clickListener;

	TapGestureListener(RecyclerItemClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
