/*
 * Defers showing a guidance tip until a view has been laid out. The listener stores every argument
 * for GuidanceTipPopup.show and replays them from its first layout callback.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.account.DispatchedAction;

import com.cydalia.ncc.GuidanceTipPopup;

public final class ActionLayoutListener implements View.OnLayoutChangeListener {
    public final GuidanceTipPopup tipPopup;
    public final FragmentActivity activity;
    public final String text;
    public final CacheEntry direction;
    public final View anchorView;
    public final DispatchedAction onDismiss;

    /**
     * The six arguments are kept as given and passed to show unchanged; none is checked for null
     * here.
     */
    public ActionLayoutListener(GuidanceTipPopup guidanceTipPopup, FragmentActivity fragmentActivity, String str, CacheEntry cacheEntry, View view, DispatchedAction dispatchedAction) {
        this.tipPopup = guidanceTipPopup;
        this.activity = fragmentActivity;
        this.text = str;
        this.direction = cacheEntry;
        this.anchorView = view;
        this.onDismiss = dispatchedAction;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener unregisters itself before showing, so later layout passes of the same view
        // do not show the tip a second time.
        view.removeOnLayoutChangeListener(this);
        this.tipPopup.show(this.activity, this.text, this.direction, this.anchorView, this.onDismiss);
    }
}
