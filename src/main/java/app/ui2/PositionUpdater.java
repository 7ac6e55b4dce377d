/*
 * Repositions a popup once its height is known. It is invoked with the height as a Number. When
 * the direction is DOWN, it moves the popup above the anchor and centres it horizontally; other
 * directions leave the popup in place.
 */
package app.ui2;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PositionUpdater implements Function1 {
    public final int[] anchorLocation;
    public final int popupWidth;
    public final View anchorView;
    public final int verticalOffset;
    public final CacheEntry direction;
    public final PopupWindow popup;

    public PositionUpdater(CacheEntry cacheEntry, PopupWindow popupWindow, int[] location, int width, View view, int offset) {
        this.direction = cacheEntry;
        this.popup = popupWindow;
        this.anchorLocation = location;
        this.popupWidth = width;
        this.anchorView = view;
        this.verticalOffset = offset;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        int popupHeight = ((Number) value).intValue();
        CacheEntry currentDirection = this.direction;
        CacheEntry downDirection = CacheEntry.DOWN;
        if (currentDirection == downDirection) {
            int[] location = this.anchorLocation;
            int anchorX = location[0];
            int width = this.anchorView.getWidth();
            // Example: an anchor at (100, 500) that is 40 wide, with a popup 200 wide and 120 high
            // and an offset of 8, gives x = 100 - 80 = 20 and y = 500 - 120 - 8 = 372.
            int x = anchorX - ((this.popupWidth - width) / 2);
            int anchorY = location[1];
            int y = (anchorY - popupHeight) - this.verticalOffset;
            PopupWindow popupWindow = this.popup;
            // The current width and height are passed back unchanged, so only the position moves.
            popupWindow.update(x, y, popupWindow.getWidth(), this.popup.getHeight());
        }
        return Unit.INSTANCE;
    }
}
