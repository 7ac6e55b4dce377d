/*
 * Runnable that performs one of several UI or dispatch actions, chosen by an integer kind fixed at
 * construction. Target and argument are cast to the types that kind expects, so a mismatched pair
 * fails with ClassCastException when run.
 */
package app.ui2;

import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.TouchDelegate;
import android.view.View;

import com.cydalia.ncc.NccDoubleTextItem;

import concurrent.Executor2;

import faq.model.common.uitoolkit.widget.LceContainerLayout;

import sparse.SparseArrayHolder;

public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DelayedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 sets a touch delegate, 1 hands the argument to an executor, 2 updates a
        // sparse-array holder, and any other value shows the view for a state in an
        // LceContainerLayout.
        int currentKind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (currentKind) {
            case 0:
                int defaultValue = NccDoubleTextItem.DEFAULT_VALUE;
                Rect rect = new Rect();
                ((View) target).getHitRect(rect);
                Rect delegateRect = new Rect();
                View view = (View) argument;
                if (view != null) {
                    view.getHitRect(delegateRect);
                }
                // The delegate rectangle takes its top, bottom and left from the target's hit rect
                // and its right from the argument's left plus right. For example, target
                // (0,10,300,60) and argument (50,5,120,45) give (0,10,170,60).
                delegateRect.top = rect.top;
                delegateRect.bottom = rect.bottom;
                delegateRect.right += delegateRect.left;
                delegateRect.left = rect.left;
                ((View) target).setTouchDelegate(new TouchDelegate(delegateRect, view));
                return;
            case 1:
                ((Executor2) target).execute((Runnable) argument);
                return;
            case 2:
                SparseArrayHolder.Updater.update((SparseArrayHolder) target, (LongSparseArray) argument);
                return;
            default:
                LceContainerLayout lceContainerLayout = (LceContainerLayout) target;
                LceContainerLayout.ViewState viewState = (LceContainerLayout.ViewState) argument;
                int defaultFlags = LceContainerLayout.DEFAULT_FLAGS;
                View stateView = lceContainerLayout.findViewForState(viewState);
                if (stateView != null) {
                    lceContainerLayout.showView(stateView);
                    return;
                }
                // Reached when findViewForState returns null, so an unknown state surfaces as a
                // RuntimeException naming both the state and the layout.
                throw new RuntimeException("No view with state '" + viewState + "' in the layout " + lceContainerLayout);
        }
    }
}
