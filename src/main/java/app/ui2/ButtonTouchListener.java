/*
 * Routes every touch on a view to the button's handleTouch and returns true, which consumes the
 * event so the view's own touch handling never receives it.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import com.cydalia.ncc.NccButton;

public final class ButtonTouchListener implements View.OnTouchListener {
    public final NccButton button;

    public ButtonTouchListener(NccButton nccButton) {
        this.button = nccButton;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.button.handleTouch(view, motionEvent);
        return true;
    }
}
