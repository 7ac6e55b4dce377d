package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccActivityIndicator;

/**
 * View binding of layout/pfm_over_time.xml, written by hand (no view-binding generator runs in
 * this build). InsightsOverviewFragment looks the views up and builds it; the fields are named
 * after the view ids.
 */
public final class CardBodyContent implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView pfmListView;
    public final LinearLayout pfmOverTimeErrorView;
    public final NccActivityIndicator pfmOverTimeWaitView;

    public CardBodyContent(FrameLayout rootView, RecyclerView pfmListView, LinearLayout pfmOverTimeErrorView,
            NccActivityIndicator pfmOverTimeWaitView) {
        this.rootView = rootView;
        this.pfmListView = pfmListView;
        this.pfmOverTimeErrorView = pfmOverTimeErrorView;
        this.pfmOverTimeWaitView = pfmOverTimeWaitView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
