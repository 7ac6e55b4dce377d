package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/select_budget_category.xml, written by hand (no view-binding generator runs in this build). */
public final class SelectBudgetCategoriesBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final ImageView addAllExpensesCheckbox;
    public final RecyclerView budgetCategoriesList;
    public final LceContainerLayout contentContainer;
    /** {@link #contentContainer} under the name its fragment reads for the loading/content/error states. */
    public final LceContainerLayout lceContainer;
    public final LinearLayout selectAllCategories;
    public final NccButton selectCategoriesButton;
    public final TextView selectedCategoriesCount;

    public SelectBudgetCategoriesBinding(LceContainerLayout rootView, ImageView addAllExpensesCheckbox, RecyclerView budgetCategoriesList, LceContainerLayout contentContainer, LinearLayout selectAllCategories, NccButton selectCategoriesButton, TextView selectedCategoriesCount) {
        this.rootView = rootView;
        this.addAllExpensesCheckbox = addAllExpensesCheckbox;
        this.budgetCategoriesList = budgetCategoriesList;
        this.contentContainer = contentContainer;
        this.lceContainer = contentContainer;
        this.selectAllCategories = selectAllCategories;
        this.selectCategoriesButton = selectCategoriesButton;
        this.selectedCategoriesCount = selectedCategoriesCount;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static SelectBudgetCategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectBudgetCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_budget_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SelectBudgetCategoriesBinding bind(View rootView) {
        ImageView addAllExpensesCheckbox = ViewBindings.findChildViewById(rootView, R.id.add_all_expenses_checkbox);
        if (addAllExpensesCheckbox == null) {
            throw missing(rootView, R.id.add_all_expenses_checkbox);
        }
        RecyclerView budgetCategoriesList = ViewBindings.findChildViewById(rootView, R.id.budget_categories_list);
        if (budgetCategoriesList == null) {
            throw missing(rootView, R.id.budget_categories_list);
        }
        // The state container is the layout's root.
        LceContainerLayout contentContainer = (LceContainerLayout) rootView;
        LinearLayout selectAllCategories = ViewBindings.findChildViewById(rootView, R.id.select_all_categories);
        if (selectAllCategories == null) {
            throw missing(rootView, R.id.select_all_categories);
        }
        NccButton selectCategoriesButton = ViewBindings.findChildViewById(rootView, R.id.select_categories_button);
        if (selectCategoriesButton == null) {
            throw missing(rootView, R.id.select_categories_button);
        }
        TextView selectedCategoriesCount = ViewBindings.findChildViewById(rootView, R.id.selected_categories_count);
        if (selectedCategoriesCount == null) {
            throw missing(rootView, R.id.selected_categories_count);
        }
        return new SelectBudgetCategoriesBinding((LceContainerLayout) rootView, addAllExpensesCheckbox, budgetCategoriesList, contentContainer, selectAllCategories, selectCategoriesButton, selectedCategoriesCount);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
