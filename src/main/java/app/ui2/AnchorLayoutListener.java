/*
 * Places a tooltip's arrow once the popup content has been laid out. It measures where the content
 * sits on screen and sets an ArrowTooltipDrawable background pointing at the anchor's centre. The
 * drawable also gets a PositionUpdater carrying the same direction, popup, anchor location, width
 * and offset.
 */
package app.ui2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import app.ui.widget.ArrowTooltipDrawable;

public final class AnchorLayoutListener implements View.OnLayoutChangeListener {
    public final FragmentActivity activity;
    public final CacheEntry direction;
    public final int[] anchorLocation;
    public final View anchorView;
    public final PopupWindow popup;
    public final int popupWidth;
    public final int verticalOffset;

    public AnchorLayoutListener(FragmentActivity fragmentActivity, CacheEntry cacheEntry, int[] location, View view, PopupWindow popupWindow, int width, int offset) {
        this.activity = fragmentActivity;
        this.direction = cacheEntry;
        this.anchorLocation = location;
        this.anchorView = view;
        this.popup = popupWindow;
        this.popupWidth = width;
        this.verticalOffset = offset;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the work runs once, even if setting the background below causes another
        // layout pass.
        view.removeOnLayoutChangeListener(this);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Arrow offset from the content's left edge: an anchor at screen x 100 that is 40 wide has
        // its centre at 120, and content at screen x 20 gives 100.
        float width = (this.anchorLocation[0] + (this.anchorView.getWidth() / 2.0f)) - location[0];
        CacheEntry cacheEntry = this.direction;
        view.setBackground(new ArrowTooltipDrawable(this.activity, cacheEntry, width, new PositionUpdater(cacheEntry, this.popup, this.anchorLocation, this.popupWidth, this.anchorView, this.verticalOffset)));
    }
}
