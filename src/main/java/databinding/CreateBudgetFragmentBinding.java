package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/create_budget_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CreateBudgetFragmentBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccDoubleTextItem budgetCategoriesSelection;
    public final ScrollView budgetInputFields;
    public final NccInputField budgetLimitInput;
    public final NccInputField budgetNameInput;
    public final NccDoubleTextItem budgetPeriodDay;
    public final LceContainerLayout view5;
    /** The root as the loading/content/error container: the same view as {@link #view5}, under the name its fragment reads. */
    public final LceContainerLayout lceContainer;
    public final NccButton deleteBudgetButton;
    public final NccButton saveBudgetButton;

    public CreateBudgetFragmentBinding(LceContainerLayout rootView, NccDoubleTextItem budgetCategoriesSelection, ScrollView budgetInputFields, NccInputField budgetLimitInput, NccInputField budgetNameInput, NccDoubleTextItem budgetPeriodDay, LceContainerLayout view5, NccButton deleteBudgetButton, NccButton saveBudgetButton) {
        this.rootView = rootView;
        this.budgetCategoriesSelection = budgetCategoriesSelection;
        this.budgetInputFields = budgetInputFields;
        this.budgetLimitInput = budgetLimitInput;
        this.budgetNameInput = budgetNameInput;
        this.budgetPeriodDay = budgetPeriodDay;
        this.view5 = view5;
        this.lceContainer = view5;
        this.deleteBudgetButton = deleteBudgetButton;
        this.saveBudgetButton = saveBudgetButton;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static CreateBudgetFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreateBudgetFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_budget_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CreateBudgetFragmentBinding bind(View rootView) {
        NccDoubleTextItem budgetCategoriesSelection = ViewBindings.findChildViewById(rootView, R.id.budget_categories_selection);
        if (budgetCategoriesSelection == null) {
            throw missing(rootView, R.id.budget_categories_selection);
        }
        ScrollView budgetInputFields = ViewBindings.findChildViewById(rootView, R.id.budget_input_fields);
        if (budgetInputFields == null) {
            throw missing(rootView, R.id.budget_input_fields);
        }
        NccInputField budgetLimitInput = ViewBindings.findChildViewById(rootView, R.id.budget_limit_input);
        if (budgetLimitInput == null) {
            throw missing(rootView, R.id.budget_limit_input);
        }
        NccInputField budgetNameInput = ViewBindings.findChildViewById(rootView, R.id.budget_name_input);
        if (budgetNameInput == null) {
            throw missing(rootView, R.id.budget_name_input);
        }
        NccDoubleTextItem budgetPeriodDay = ViewBindings.findChildViewById(rootView, R.id.budget_period_day);
        if (budgetPeriodDay == null) {
            throw missing(rootView, R.id.budget_period_day);
        }
        LceContainerLayout view5 = (LceContainerLayout) rootView;
        if (view5 == null) {
            throw missing(rootView, R.id.view5);
        }
        NccButton deleteBudgetButton = ViewBindings.findChildViewById(rootView, R.id.delete_budget_button);
        if (deleteBudgetButton == null) {
            throw missing(rootView, R.id.delete_budget_button);
        }
        NccButton saveBudgetButton = ViewBindings.findChildViewById(rootView, R.id.save_budget_button);
        if (saveBudgetButton == null) {
            throw missing(rootView, R.id.save_budget_button);
        }
        return new CreateBudgetFragmentBinding((LceContainerLayout) rootView, budgetCategoriesSelection, budgetInputFields, budgetLimitInput, budgetNameInput, budgetPeriodDay, view5, deleteBudgetButton, saveBudgetButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
