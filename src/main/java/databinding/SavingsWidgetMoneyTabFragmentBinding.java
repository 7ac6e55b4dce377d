package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/savings_widget_money_tab_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SavingsWidgetMoneyTabFragmentBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final LceContainerLayout view0;
    public final View errorIcon;
    public final View errorText;
    public final View savingsWidgetRecyclerView;

    public SavingsWidgetMoneyTabFragmentBinding(LceContainerLayout rootView, LceContainerLayout view0, View errorIcon, View errorText, View savingsWidgetRecyclerView) {
        this.rootView = rootView;
        this.view0 = view0;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.savingsWidgetRecyclerView = savingsWidgetRecyclerView;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static SavingsWidgetMoneyTabFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavingsWidgetMoneyTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.savings_widget_money_tab_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SavingsWidgetMoneyTabFragmentBinding bind(View rootView) {
        LceContainerLayout view0 = ViewBindings.findChildViewById(rootView, R.id.view0);
        if (view0 == null) {
            throw missing(rootView, R.id.view0);
        }
        View errorIcon = ViewBindings.findChildViewById(rootView, R.id.error_icon);
        if (errorIcon == null) {
            throw missing(rootView, R.id.error_icon);
        }
        View errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
        if (errorText == null) {
            throw missing(rootView, R.id.error_text);
        }
        View savingsWidgetRecyclerView = ViewBindings.findChildViewById(rootView, R.id.savings_widget_recycler_view);
        if (savingsWidgetRecyclerView == null) {
            throw missing(rootView, R.id.savings_widget_recycler_view);
        }
        return new SavingsWidgetMoneyTabFragmentBinding((LceContainerLayout) rootView, view0, errorIcon, errorText, savingsWidgetRecyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
