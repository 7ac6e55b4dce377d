package app.listeners;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch on the search view's root, as the library's own root-view listener does. */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
