package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/expenses_panel.xml, written by hand (no view-binding generator runs in this build). */
public final class ExpensesPanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView description;
    public final TextView title;
    public final LinearLayout insightsExpensesContent;
    public final NccSingleTextItem firstItem;
    public final View secondDivider;
    public final NccSingleTextItem secondItem;
    public final View thirdDivider;
    public final NccSingleTextItem thirdItem;
    public final NccSingleTextItem fourthItem;
    public final LinearLayout insightsExpensesError;
    public final ShimmerLoadingBinding loadingShimmer;

    public ExpensesPanelBinding(LinearLayout rootView, ImageView icon, TextView description, TextView title,
            LinearLayout insightsExpensesContent, NccSingleTextItem firstItem, View secondDivider,
            NccSingleTextItem secondItem, View thirdDivider, NccSingleTextItem thirdItem,
            NccSingleTextItem fourthItem, LinearLayout insightsExpensesError, ShimmerLoadingBinding loadingShimmer) {
        this.rootView = rootView;
        this.icon = icon;
        this.description = description;
        this.title = title;
        this.insightsExpensesContent = insightsExpensesContent;
        this.firstItem = firstItem;
        this.secondDivider = secondDivider;
        this.secondItem = secondItem;
        this.thirdDivider = thirdDivider;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.insightsExpensesError = insightsExpensesError;
        this.loadingShimmer = loadingShimmer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExpensesPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the panel and attaches it to {@code parent}, as the insights accordions do with their content container. */
    public static ExpensesPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static ExpensesPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expenses_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ExpensesPanelBinding bind(View rootView) {
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw missing(rootView, R.id.icon);
        }
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        if (description == null) {
            throw missing(rootView, R.id.description);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        LinearLayout insightsExpensesContent = required(rootView, R.id.insights_expenses_content);
        NccSingleTextItem firstItem = required(rootView, R.id.first_item);
        View secondDivider = required(rootView, R.id.second_divider);
        NccSingleTextItem secondItem = required(rootView, R.id.second_item);
        View thirdDivider = required(rootView, R.id.third_divider);
        NccSingleTextItem thirdItem = required(rootView, R.id.third_item);
        NccSingleTextItem fourthItem = required(rootView, R.id.fourth_item);
        LinearLayout insightsExpensesError = required(rootView, R.id.insights_expenses_error);
        View loadingShimmer = required(rootView, R.id.loading_shimmer);
        return new ExpensesPanelBinding((LinearLayout) rootView, icon, description, title, insightsExpensesContent,
                firstItem, secondDivider, secondItem, thirdDivider, thirdItem, fourthItem, insightsExpensesError,
                ShimmerLoadingBinding.bind(loadingShimmer));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw missing(rootView, id);
        }
        return view;
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
