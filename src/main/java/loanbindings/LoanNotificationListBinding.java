package loanbindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

/**
 * View binding of layout/loan_notification_list_fragment.xml, written by hand (no view-binding
 * generator runs in this build). LoanNotificationListFragment looks the views up and builds it.
 */
public final class LoanNotificationListBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final NccError error;
    public final RecyclerView recycler;
    public final NccActivityIndicator indicator;

    public LoanNotificationListBinding(CoordinatorLayout rootView, NccError error, RecyclerView recycler, NccActivityIndicator indicator) {
        this.rootView = rootView;
        this.error = error;
        this.recycler = recycler;
        this.indicator = indicator;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
