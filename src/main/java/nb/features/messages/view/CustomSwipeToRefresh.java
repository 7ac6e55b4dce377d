/*
 * A SwipeRefreshLayout that stops taking over a gesture once the finger has moved sideways past
 * the system touch slop, so horizontal drags reach its children.
 */
package nb.features.messages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {
  public final int touchSlop;
  public float lastTouchX;

  public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    this.touchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The x position is recorded only on the down event, so each move is measured from where
        // the gesture began.
        lastTouchX = ev.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        float dX = Math.abs(ev.getX() - lastTouchX);
        // With a slop of 24 px and a down event at x=100, a move to x=130 gives dX=30, so the
        // event is not intercepted; a move to x=110 gives dX=10 and is passed to the parent logic.
        if (dX > touchSlop) {
          return false;
        }
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }
}
