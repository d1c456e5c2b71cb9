/*
 * Turns single taps on RecyclerView children into ItemClickCallback calls that pass the child view
 * and its adapter position. Touch events go through a GestureDetector, whose TapGestureListener
 * reports true on a single tap up.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{
	
	    private ItemClickCallback listener;
	    GestureDetector gestureDetector;

	    public RecyclerItemClickListener(Context context, ItemClickCallback listener) {
	        this.listener = listener;
	        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
	    }

	    @Override
	    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	    }

	    @Override
	    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
	        // The detector only sees events over a child while a listener is set, because the
	        // condition below stops early otherwise.
	        View childView = rv.findChildViewUnder(e.getX(), e.getY());
	        // Report a click only when the gesture detector recognised a single tap on a child
	        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
	            // The position can be RecyclerView.NO_POSITION, which is -1, for a child that is
	            // not bound to an adapter position.
	            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
	        }
	        // Returning false never takes over the gesture, so scrolling and the children's own
	        // touch handling keep working.
	        return false;
	    }

	    @Override
	    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	    }


}
