package faq.model.common.uitoolkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Basic layout to make it easy to show some state. State defined by the one of the children.
 * Visibility of the child will affect layout behaviour - it's not accounted if children is GONE.
 */
public class StateLayout extends FrameLayout {

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        currentView = null;
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        currentView = null;
    }

    /**
     * currentView is not assigned here; it stays at its default null.
     */
    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setChildVisibility(View view) {
        // Only the current child is VISIBLE. The rest are GONE, so FrameLayout skips them when
        // measuring.
        view.setVisibility(view==currentView ? View.VISIBLE : View.GONE);
    }

    /**
     * A view that isn't a child leaves every child GONE.
     */
    public final void showView(View view) {
        currentView = view;
        for(int i=0; i < getChildCount(); ++i) {
            setChildVisibility(getChildAt(i));
        }
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child added later is hidden unless it already is currentView.
        setChildVisibility(child);
    }

    public View currentView;
}
