package nb.features.pfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;

/** View binding of layout/tink_transaction_category_selection.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkTransactionCategorySelectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccActivityIndicator tinkCategorizationWaitanimation;
    public final View tinkCategorizationErrorView;
    public final View tinkCategorizationView;
    public final View tinkTransactionItem;
    public final View tinkProductItem;
    public final View tinkTransactionSeparator;
    public final View tinkCurrentCategoryItem;
    public final View tinkCurrentMainCategoryItem;

    public TinkTransactionCategorySelectionBinding(LinearLayout rootView, NccActivityIndicator tinkCategorizationWaitanimation, View tinkCategorizationErrorView, View tinkCategorizationView, View tinkTransactionItem, View tinkProductItem, View tinkTransactionSeparator, View tinkCurrentCategoryItem, View tinkCurrentMainCategoryItem) {
        this.rootView = rootView;
        this.tinkCategorizationWaitanimation = tinkCategorizationWaitanimation;
        this.tinkCategorizationErrorView = tinkCategorizationErrorView;
        this.tinkCategorizationView = tinkCategorizationView;
        this.tinkTransactionItem = tinkTransactionItem;
        this.tinkProductItem = tinkProductItem;
        this.tinkTransactionSeparator = tinkTransactionSeparator;
        this.tinkCurrentCategoryItem = tinkCurrentCategoryItem;
        this.tinkCurrentMainCategoryItem = tinkCurrentMainCategoryItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TinkTransactionCategorySelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TinkTransactionCategorySelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_transaction_category_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TinkTransactionCategorySelectionBinding bind(View rootView) {
        NccActivityIndicator tinkCategorizationWaitanimation = ViewBindings.findChildViewById(rootView, R.id.tink_categorization_waitanimation);
        if (tinkCategorizationWaitanimation == null) {
            throw missing(rootView, R.id.tink_categorization_waitanimation);
        }
        View tinkCategorizationErrorView = ViewBindings.findChildViewById(rootView, R.id.tink_categorization_error_view);
        if (tinkCategorizationErrorView == null) {
            throw missing(rootView, R.id.tink_categorization_error_view);
        }
        View tinkCategorizationView = ViewBindings.findChildViewById(rootView, R.id.tink_categorization_view);
        if (tinkCategorizationView == null) {
            throw missing(rootView, R.id.tink_categorization_view);
        }
        View tinkTransactionItem = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_item);
        if (tinkTransactionItem == null) {
            throw missing(rootView, R.id.tink_transaction_item);
        }
        View tinkProductItem = ViewBindings.findChildViewById(rootView, R.id.tink_product_item);
        if (tinkProductItem == null) {
            throw missing(rootView, R.id.tink_product_item);
        }
        View tinkTransactionSeparator = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_separator);
        if (tinkTransactionSeparator == null) {
            throw missing(rootView, R.id.tink_transaction_separator);
        }
        View tinkCurrentCategoryItem = ViewBindings.findChildViewById(rootView, R.id.tink_current_category_item);
        if (tinkCurrentCategoryItem == null) {
            throw missing(rootView, R.id.tink_current_category_item);
        }
        View tinkCurrentMainCategoryItem = ViewBindings.findChildViewById(rootView, R.id.tink_current_main_category_item);
        if (tinkCurrentMainCategoryItem == null) {
            throw missing(rootView, R.id.tink_current_main_category_item);
        }
        return new TinkTransactionCategorySelectionBinding((LinearLayout) rootView, tinkCategorizationWaitanimation, tinkCategorizationErrorView, tinkCategorizationView, tinkTransactionItem, tinkProductItem, tinkTransactionSeparator, tinkCurrentCategoryItem, tinkCurrentMainCategoryItem);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
