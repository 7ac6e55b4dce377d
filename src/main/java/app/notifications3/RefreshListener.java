package app.notifications3;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Tells the refresh layout whether its child can still scroll up: the flag passed at construction.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnChildScrollUpCallback {
    
    public final boolean enabled;
    
    public RefreshListener(boolean z) {
        this.enabled = z;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return enabled;
    }
}
