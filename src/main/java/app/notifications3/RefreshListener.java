package app.notifications3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds only the flag passed at construction and declares no methods of its own.
 */
public final class RefreshListener implements SwipeRefreshLayout.e_2 {
    
    public final boolean enabled;
    
    public RefreshListener(boolean z) {
        this.enabled = z;
    }
}
