package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding of layout/category_item.xml, written by hand (no view-binding generator runs in this build). */
public final class CategoryItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView categoryBalance;
    public final View categoryIcon;
    public final TextView categoryName;
    public final TextView categoryPercentage;
    public final LinearProgressIndicator categoryProgress;
    public final TextView categoryTransactions;

    public CategoryItemBinding(ConstraintLayout rootView, TextView categoryBalance, View categoryIcon, TextView categoryName, TextView categoryPercentage, LinearProgressIndicator categoryProgress, TextView categoryTransactions) {
        this.rootView = rootView;
        this.categoryBalance = categoryBalance;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.categoryPercentage = categoryPercentage;
        this.categoryProgress = categoryProgress;
        this.categoryTransactions = categoryTransactions;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CategoryItemBinding bind(View rootView) {
        TextView categoryBalance = ViewBindings.findChildViewById(rootView, R.id.category_balance);
        if (categoryBalance == null) {
            throw missing(rootView, R.id.category_balance);
        }
        View categoryIcon = ViewBindings.findChildViewById(rootView, R.id.category_icon);
        if (categoryIcon == null) {
            throw missing(rootView, R.id.category_icon);
        }
        TextView categoryName = ViewBindings.findChildViewById(rootView, R.id.category_name);
        if (categoryName == null) {
            throw missing(rootView, R.id.category_name);
        }
        TextView categoryPercentage = ViewBindings.findChildViewById(rootView, R.id.category_percentage);
        if (categoryPercentage == null) {
            throw missing(rootView, R.id.category_percentage);
        }
        LinearProgressIndicator categoryProgress = ViewBindings.findChildViewById(rootView, R.id.category_progress);
        if (categoryProgress == null) {
            throw missing(rootView, R.id.category_progress);
        }
        TextView categoryTransactions = ViewBindings.findChildViewById(rootView, R.id.category_transactions);
        if (categoryTransactions == null) {
            throw missing(rootView, R.id.category_transactions);
        }
        return new CategoryItemBinding((ConstraintLayout) rootView, categoryBalance, categoryIcon, categoryName, categoryPercentage, categoryProgress, categoryTransactions);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
