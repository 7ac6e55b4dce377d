package nb.features.feedback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with user swiping turned off. Both touch overrides are final, so a subclass cannot
 * restore swiping.
 */
public class FeedbackPager extends ViewPager {

    /**
     * Sets up the Pager.
     *
     * @param context The context.
     * @param attrs   The attrs.
     */
    public FeedbackPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves touches with the child views.
     */
    @Override public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Ignore touches on the pager.
        return false;
    }

    /**
     * Not consuming the event means a drag never moves pages.
     */
    @Override public final boolean onTouchEvent(MotionEvent event) {
        // Ignore touches on the pager.
        return false;
    }

}
