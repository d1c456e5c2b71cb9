// Stand-in under a shrunk name: RecyclerView.OnItemTouchListener with its members under their shrunk names.
package android.support.v7.widget;

import android.view.MotionEvent;

public interface ef extends RecyclerView.OnItemTouchListener {
    boolean a(RecyclerView recyclerView, MotionEvent event);

    void b(RecyclerView recyclerView, MotionEvent event);

    void a(boolean disallowIntercept);

    @Override
    default boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return a(recyclerView, event);
    }

    @Override
    default void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        b(recyclerView, event);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        a(disallowIntercept);
    }
}
