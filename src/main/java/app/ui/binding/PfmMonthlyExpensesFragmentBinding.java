package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/pfm_monthly_expenses_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PfmMonthlyExpensesFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button monthlySummaryRetryButton;
    public final View monthlyLoadingView;
    public final View monthlyContent;
    public final View monthlyErrorView;
    public final View bottomSpace;
    public final Button showMoreButton;
    public final TextView highlightsPeriod;
    public final TextView leftFromIncome;
    public final TextView leftFromIncomeTitle;
    public final TextView comparedToPreviousPeriod;
    public final NccDoubleTextItem totalExpenses;
    public final NccDoubleTextItem dailySpendingAvg;
    public final NccDoubleTextItem transactionHighlights;
    public final NccDoubleTextItem largestExpense;
    public final NccDoubleTextItem mostCommonTxn;
    public final View biggestCategoriesGroup;
    public final NccDoubleTextItem category1;
    public final NccDoubleTextItem category2;
    public final NccDoubleTextItem category3;
    public final View categoriesDivider;
    public final TextView expensesOutside;

    public PfmMonthlyExpensesFragmentBinding(LinearLayout rootView, Button monthlySummaryRetryButton, View monthlyLoadingView, View monthlyContent, View monthlyErrorView, View bottomSpace, Button showMoreButton, TextView highlightsPeriod, TextView leftFromIncome, TextView leftFromIncomeTitle, TextView comparedToPreviousPeriod, NccDoubleTextItem totalExpenses, NccDoubleTextItem dailySpendingAvg, NccDoubleTextItem transactionHighlights, NccDoubleTextItem largestExpense, NccDoubleTextItem mostCommonTxn, View biggestCategoriesGroup, NccDoubleTextItem category1, NccDoubleTextItem category2, NccDoubleTextItem category3, View categoriesDivider, TextView expensesOutside) {
        this.rootView = rootView;
        this.monthlySummaryRetryButton = monthlySummaryRetryButton;
        this.monthlyLoadingView = monthlyLoadingView;
        this.monthlyContent = monthlyContent;
        this.monthlyErrorView = monthlyErrorView;
        this.bottomSpace = bottomSpace;
        this.showMoreButton = showMoreButton;
        this.highlightsPeriod = highlightsPeriod;
        this.leftFromIncome = leftFromIncome;
        this.leftFromIncomeTitle = leftFromIncomeTitle;
        this.comparedToPreviousPeriod = comparedToPreviousPeriod;
        this.totalExpenses = totalExpenses;
        this.dailySpendingAvg = dailySpendingAvg;
        this.transactionHighlights = transactionHighlights;
        this.largestExpense = largestExpense;
        this.mostCommonTxn = mostCommonTxn;
        this.biggestCategoriesGroup = biggestCategoriesGroup;
        this.category1 = category1;
        this.category2 = category2;
        this.category3 = category3;
        this.categoriesDivider = categoriesDivider;
        this.expensesOutside = expensesOutside;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PfmMonthlyExpensesFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PfmMonthlyExpensesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pfm_monthly_expenses_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PfmMonthlyExpensesFragmentBinding bind(View rootView) {
        Button monthlySummaryRetryButton = ViewBindings.findChildViewById(rootView, R.id.monthly_summary_retry_button);
        if (monthlySummaryRetryButton == null) {
            throw missing(rootView, R.id.monthly_summary_retry_button);
        }
        View monthlyLoadingView = ViewBindings.findChildViewById(rootView, R.id.monthly_loading_view);
        if (monthlyLoadingView == null) {
            throw missing(rootView, R.id.monthly_loading_view);
        }
        View monthlyContent = ViewBindings.findChildViewById(rootView, R.id.monthly_content);
        if (monthlyContent == null) {
            throw missing(rootView, R.id.monthly_content);
        }
        View monthlyErrorView = ViewBindings.findChildViewById(rootView, R.id.monthly_error_view);
        if (monthlyErrorView == null) {
            throw missing(rootView, R.id.monthly_error_view);
        }
        View bottomSpace = ViewBindings.findChildViewById(rootView, R.id.bottom_space);
        if (bottomSpace == null) {
            throw missing(rootView, R.id.bottom_space);
        }
        Button showMoreButton = ViewBindings.findChildViewById(rootView, R.id.show_more_button);
        if (showMoreButton == null) {
            throw missing(rootView, R.id.show_more_button);
        }
        TextView highlightsPeriod = ViewBindings.findChildViewById(rootView, R.id.highlights_period);
        if (highlightsPeriod == null) {
            throw missing(rootView, R.id.highlights_period);
        }
        TextView leftFromIncome = ViewBindings.findChildViewById(rootView, R.id.left_from_income);
        if (leftFromIncome == null) {
            throw missing(rootView, R.id.left_from_income);
        }
        TextView leftFromIncomeTitle = ViewBindings.findChildViewById(rootView, R.id.left_from_income_title);
        if (leftFromIncomeTitle == null) {
            throw missing(rootView, R.id.left_from_income_title);
        }
        TextView comparedToPreviousPeriod = ViewBindings.findChildViewById(rootView, R.id.compared_to_previous_period);
        if (comparedToPreviousPeriod == null) {
            throw missing(rootView, R.id.compared_to_previous_period);
        }
        NccDoubleTextItem totalExpenses = ViewBindings.findChildViewById(rootView, R.id.total_expenses);
        if (totalExpenses == null) {
            throw missing(rootView, R.id.total_expenses);
        }
        NccDoubleTextItem dailySpendingAvg = ViewBindings.findChildViewById(rootView, R.id.daily_spending_avg);
        if (dailySpendingAvg == null) {
            throw missing(rootView, R.id.daily_spending_avg);
        }
        NccDoubleTextItem transactionHighlights = ViewBindings.findChildViewById(rootView, R.id.transaction_highlights);
        if (transactionHighlights == null) {
            throw missing(rootView, R.id.transaction_highlights);
        }
        NccDoubleTextItem largestExpense = ViewBindings.findChildViewById(rootView, R.id.largest_expense);
        if (largestExpense == null) {
            throw missing(rootView, R.id.largest_expense);
        }
        NccDoubleTextItem mostCommonTxn = ViewBindings.findChildViewById(rootView, R.id.most_common_txn);
        if (mostCommonTxn == null) {
            throw missing(rootView, R.id.most_common_txn);
        }
        View biggestCategoriesGroup = ViewBindings.findChildViewById(rootView, R.id.biggest_categories_group);
        if (biggestCategoriesGroup == null) {
            throw missing(rootView, R.id.biggest_categories_group);
        }
        NccDoubleTextItem category1 = ViewBindings.findChildViewById(rootView, R.id.category1);
        if (category1 == null) {
            throw missing(rootView, R.id.category1);
        }
        NccDoubleTextItem category2 = ViewBindings.findChildViewById(rootView, R.id.category2);
        if (category2 == null) {
            throw missing(rootView, R.id.category2);
        }
        NccDoubleTextItem category3 = ViewBindings.findChildViewById(rootView, R.id.category3);
        if (category3 == null) {
            throw missing(rootView, R.id.category3);
        }
        View categoriesDivider = ViewBindings.findChildViewById(rootView, R.id.categories_divider);
        if (categoriesDivider == null) {
            throw missing(rootView, R.id.categories_divider);
        }
        TextView expensesOutside = ViewBindings.findChildViewById(rootView, R.id.expenses_outside);
        if (expensesOutside == null) {
            throw missing(rootView, R.id.expenses_outside);
        }
        return new PfmMonthlyExpensesFragmentBinding((LinearLayout) rootView, monthlySummaryRetryButton, monthlyLoadingView, monthlyContent, monthlyErrorView, bottomSpace, showMoreButton, highlightsPeriod, leftFromIncome, leftFromIncomeTitle, comparedToPreviousPeriod, totalExpenses, dailySpendingAvg, transactionHighlights, largestExpense, mostCommonTxn, biggestCategoriesGroup, category1, category2, category3, categoriesDivider, expensesOutside);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
