package budgetbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/budget_details_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class BudgetDetailsBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final RecyclerView recyclerView;
    public final View errorIcon;
    public final LceContainerLayout stateLayout;

    public BudgetDetailsBinding(LceContainerLayout rootView, RecyclerView recyclerView, View errorIcon, LceContainerLayout stateLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.errorIcon = errorIcon;
        this.stateLayout = stateLayout;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static BudgetDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BudgetDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.budget_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BudgetDetailsBinding bind(View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw missing(rootView, R.id.recycler_view);
        }
        View errorIcon = ViewBindings.findChildViewById(rootView, R.id.error_icon);
        if (errorIcon == null) {
            throw missing(rootView, R.id.error_icon);
        }
        LceContainerLayout stateLayout = ViewBindings.findChildViewById(rootView, R.id.state_layout);
        if (stateLayout == null) {
            throw missing(rootView, R.id.state_layout);
        }
        return new BudgetDetailsBinding((LceContainerLayout) rootView, recyclerView, errorIcon, stateLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
