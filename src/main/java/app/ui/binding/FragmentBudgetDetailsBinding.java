package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/budget_details_pager_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class FragmentBudgetDetailsBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View view0;
    public final View nb_budget_view_pager;
    public final View id_error_icon;
    public final LceContainerLayout view3;

    public FragmentBudgetDetailsBinding(LceContainerLayout rootView, View view0, View nb_budget_view_pager, View id_error_icon, LceContainerLayout view3) {
        this.rootView = rootView;
        this.view0 = view0;
        this.nb_budget_view_pager = nb_budget_view_pager;
        this.id_error_icon = id_error_icon;
        this.view3 = view3;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static FragmentBudgetDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBudgetDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.budget_details_pager_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FragmentBudgetDetailsBinding bind(View rootView) {
        View view0 = ViewBindings.findChildViewById(rootView, R.id.view0);
        if (view0 == null) {
            throw missing(rootView, R.id.view0);
        }
        View nb_budget_view_pager = ViewBindings.findChildViewById(rootView, R.id.nb_budget_view_pager);
        if (nb_budget_view_pager == null) {
            throw missing(rootView, R.id.nb_budget_view_pager);
        }
        View id_error_icon = ViewBindings.findChildViewById(rootView, R.id.id_error_icon);
        if (id_error_icon == null) {
            throw missing(rootView, R.id.id_error_icon);
        }
        LceContainerLayout view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
        if (view3 == null) {
            throw missing(rootView, R.id.view3);
        }
        return new FragmentBudgetDetailsBinding((LceContainerLayout) rootView, view0, nb_budget_view_pager, id_error_icon, view3);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
