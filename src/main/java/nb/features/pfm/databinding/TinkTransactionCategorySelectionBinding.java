package nb.features.pfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccPanel;

/** View binding of layout/tink_transaction_category_selection.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkTransactionCategorySelectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccActivityIndicator tinkCategorizationWaitanimation;
    public final NccError tinkCategorizationErrorView;
    public final NestedScrollView tinkCategorizationView;
    public final NccDoubleTextItem tinkTransactionItem;
    public final NccDoubleTextItem tinkProductItem;
    public final View tinkTransactionSeparator;
    public final NccDoubleTextItem tinkCurrentCategoryItem;
    public final NccDoubleTextItem tinkCurrentMainCategoryItem;
    public final RecyclerView tinkTransactionCategoryList;
    public final TextView tinkTransactionCategorizationHeader;
    public final Space tinkTransactionCategorizationHeaderSpace;
    public final TextView tinkTransactionHeader;
    public final TextView tinkCurrentCategoryHeader;
    public final TextView tinkTransactionCategorySelectionHeader;
    public final Space tinkTransactionCategoryHeaderSpace;
    public final NccPanel tinkTransactionCategorizationInfo;

    public TinkTransactionCategorySelectionBinding(LinearLayout rootView, NccActivityIndicator tinkCategorizationWaitanimation, NccError tinkCategorizationErrorView, NestedScrollView tinkCategorizationView, NccDoubleTextItem tinkTransactionItem, NccDoubleTextItem tinkProductItem, View tinkTransactionSeparator, NccDoubleTextItem tinkCurrentCategoryItem, NccDoubleTextItem tinkCurrentMainCategoryItem, RecyclerView tinkTransactionCategoryList, TextView tinkTransactionCategorizationHeader, Space tinkTransactionCategorizationHeaderSpace, TextView tinkTransactionHeader, TextView tinkCurrentCategoryHeader, TextView tinkTransactionCategorySelectionHeader, Space tinkTransactionCategoryHeaderSpace, NccPanel tinkTransactionCategorizationInfo) {
        this.rootView = rootView;
        this.tinkCategorizationWaitanimation = tinkCategorizationWaitanimation;
        this.tinkCategorizationErrorView = tinkCategorizationErrorView;
        this.tinkCategorizationView = tinkCategorizationView;
        this.tinkTransactionItem = tinkTransactionItem;
        this.tinkProductItem = tinkProductItem;
        this.tinkTransactionSeparator = tinkTransactionSeparator;
        this.tinkCurrentCategoryItem = tinkCurrentCategoryItem;
        this.tinkCurrentMainCategoryItem = tinkCurrentMainCategoryItem;
        this.tinkTransactionCategoryList = tinkTransactionCategoryList;
        this.tinkTransactionCategorizationHeader = tinkTransactionCategorizationHeader;
        this.tinkTransactionCategorizationHeaderSpace = tinkTransactionCategorizationHeaderSpace;
        this.tinkTransactionHeader = tinkTransactionHeader;
        this.tinkCurrentCategoryHeader = tinkCurrentCategoryHeader;
        this.tinkTransactionCategorySelectionHeader = tinkTransactionCategorySelectionHeader;
        this.tinkTransactionCategoryHeaderSpace = tinkTransactionCategoryHeaderSpace;
        this.tinkTransactionCategorizationInfo = tinkTransactionCategorizationInfo;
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
        NccError tinkCategorizationErrorView = ViewBindings.findChildViewById(rootView, R.id.tink_categorization_error_view);
        if (tinkCategorizationErrorView == null) {
            throw missing(rootView, R.id.tink_categorization_error_view);
        }
        NestedScrollView tinkCategorizationView = ViewBindings.findChildViewById(rootView, R.id.tink_categorization_view);
        if (tinkCategorizationView == null) {
            throw missing(rootView, R.id.tink_categorization_view);
        }
        NccDoubleTextItem tinkTransactionItem = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_item);
        if (tinkTransactionItem == null) {
            throw missing(rootView, R.id.tink_transaction_item);
        }
        NccDoubleTextItem tinkProductItem = ViewBindings.findChildViewById(rootView, R.id.tink_product_item);
        if (tinkProductItem == null) {
            throw missing(rootView, R.id.tink_product_item);
        }
        View tinkTransactionSeparator = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_separator);
        if (tinkTransactionSeparator == null) {
            throw missing(rootView, R.id.tink_transaction_separator);
        }
        NccDoubleTextItem tinkCurrentCategoryItem = ViewBindings.findChildViewById(rootView, R.id.tink_current_category_item);
        if (tinkCurrentCategoryItem == null) {
            throw missing(rootView, R.id.tink_current_category_item);
        }
        NccDoubleTextItem tinkCurrentMainCategoryItem = ViewBindings.findChildViewById(rootView, R.id.tink_current_main_category_item);
        if (tinkCurrentMainCategoryItem == null) {
            throw missing(rootView, R.id.tink_current_main_category_item);
        }
        RecyclerView tinkTransactionCategoryList = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_category_list);
        if (tinkTransactionCategoryList == null) {
            throw missing(rootView, R.id.tink_transaction_category_list);
        }
        TextView tinkTransactionCategorizationHeader = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_categorization_header);
        if (tinkTransactionCategorizationHeader == null) {
            throw missing(rootView, R.id.tink_transaction_categorization_header);
        }
        Space tinkTransactionCategorizationHeaderSpace = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_categorization_header_space);
        if (tinkTransactionCategorizationHeaderSpace == null) {
            throw missing(rootView, R.id.tink_transaction_categorization_header_space);
        }
        TextView tinkTransactionHeader = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_header);
        if (tinkTransactionHeader == null) {
            throw missing(rootView, R.id.tink_transaction_header);
        }
        TextView tinkCurrentCategoryHeader = ViewBindings.findChildViewById(rootView, R.id.tink_current_category_header);
        if (tinkCurrentCategoryHeader == null) {
            throw missing(rootView, R.id.tink_current_category_header);
        }
        TextView tinkTransactionCategorySelectionHeader = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_category_selection_header);
        if (tinkTransactionCategorySelectionHeader == null) {
            throw missing(rootView, R.id.tink_transaction_category_selection_header);
        }
        Space tinkTransactionCategoryHeaderSpace = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_category_header_space);
        if (tinkTransactionCategoryHeaderSpace == null) {
            throw missing(rootView, R.id.tink_transaction_category_header_space);
        }
        NccPanel tinkTransactionCategorizationInfo = ViewBindings.findChildViewById(rootView, R.id.tink_transaction_categorization_info);
        if (tinkTransactionCategorizationInfo == null) {
            throw missing(rootView, R.id.tink_transaction_categorization_info);
        }
        return new TinkTransactionCategorySelectionBinding((LinearLayout) rootView, tinkCategorizationWaitanimation, tinkCategorizationErrorView, tinkCategorizationView, tinkTransactionItem, tinkProductItem, tinkTransactionSeparator, tinkCurrentCategoryItem, tinkCurrentMainCategoryItem, tinkTransactionCategoryList, tinkTransactionCategorizationHeader, tinkTransactionCategorizationHeaderSpace, tinkTransactionHeader, tinkCurrentCategoryHeader, tinkTransactionCategorySelectionHeader, tinkTransactionCategoryHeaderSpace, tinkTransactionCategorizationInfo);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
