/*
 * Rebalances an NccDoubleTextItem's two text columns after layout. On a global layout it
 * unregisters the item's pending listener and compares the measured column widths against a fifth
 * of the available width. When a narrow start column sits beside an end column wider than the
 * rest, it asks the item to adjust the column weights.
 */
package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.R;

import java.lang.ref.Reference;

public final class GlobalLayoutMeasurer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NccDoubleTextItem item;

    public GlobalLayoutMeasurer(NccDoubleTextItem nccDoubleTextItem) {
        this.item = nccDoubleTextItem;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        LinearLayout startColumn;
        LinearLayout endColumn;
        int measuredWidth;
        int narrowLimit;
        // Proceeds only while the item still holds both a pending listener and an observer
        // reference; clearing both below makes later callbacks stop here.
        ViewTreeObserver.OnGlobalLayoutListener pendingListener = this.item.layoutListener;
        if (pendingListener != null) {
            Reference reference = this.item.observerRef;
            if (reference != null) {
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) reference.get();
                // A dead or cleared observer cannot unregister anything, so the method exits and
                // leaves both fields set.
                if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
                    return;
                }
                viewTreeObserver.removeOnGlobalLayoutListener(pendingListener);
                NccDoubleTextItem nccDoubleTextItem = this.item;
                nccDoubleTextItem.layoutListener = null;
                nccDoubleTextItem.observerRef = null;
                startColumn = nccDoubleTextItem.startColumn;
                if (startColumn == null) {
                    return;
                }
                endColumn = nccDoubleTextItem.endColumn;
                if (endColumn != null) {
                    // The available width comes from the columns container when it exists,
                    // otherwise from the whole item.
                    View container = (LinearLayout) nccDoubleTextItem.findViewById(R.id.columns_container);
                    if (container != null) {
                        measuredWidth = container.getMeasuredWidth();
                    } else {
                        measuredWidth = this.item.getMeasuredWidth();
                    }
                    // the start column counts as narrow up to a fifth of the width
                    narrowLimit = (int) (measuredWidth * 0.2f);
                    int remainingWidth = measuredWidth - narrowLimit;
                    int startWidth = startColumn.getMeasuredWidth();
                    int endWidth = endColumn.getMeasuredWidth();
                    CharSequence charSequence = this.item.getPrimaryText();
                    // Nothing is balanced when both the primary and the secondary text are null or
                    // empty.
                    if ((charSequence == null || charSequence.length() == 0) && ((charSequence = this.item.getSecondaryText()) == null || charSequence.length() == 0)) {
                        return;
                    }
                    // Example: a width of 500 gives a limit of 100 and a remainder of 400, so a
                    // start column of 80 beside an end column of 420 triggers weights 2 and 8.
                    if (startWidth <= narrowLimit && endWidth > remainingWidth) {
                        NccDoubleTextItem.adjustColumnWeights(this.item, startColumn, endColumn, 2.0f, 8.0f);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        return;
    }
}
