/*
 * Inflates product_transactions_widget with no parent and binds six child views under a
 * LinearLayout root: an error view, a search item, a search card, a show-all label, the
 * transactions list and its container. The six lookups run in a fixed order and stop at the first
 * missing view. That view's id is reported in the thrown NullPointerException.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccSingleTextItem;

import nb.features.products_common.R;

public final class ProductTransactionsWidgetBinding implements ViewBinding {

    public final LinearLayout root;

    public final NccError error;

    public final NccSingleTextItem searchItem;

    public final CardView searchWidget;

    public final TextView showAll;

    public final RecyclerView transactions;

    public final LinearLayout transactionsContainer;

    /**
     * There is no parent parameter, so the layout is inflated against null. The XML root's layout_
     * attributes therefore yield no LayoutParams until a caller adds root to a parent.
     */
    public static ProductTransactionsWidgetBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.product_transactions_widget, null, false);
        int viewId = R.id.error;
        NccError error = ViewBindings.findChildViewById(rootView, viewId);
        if (error != null) {
            viewId = R.id.search_item;
            NccSingleTextItem searchItem = ViewBindings.findChildViewById(rootView, viewId);
            if (searchItem != null) {
                viewId = R.id.search_widget;
                CardView searchWidget = ViewBindings.findChildViewById(rootView, viewId);
                if (searchWidget != null) {
                    viewId = R.id.show_all;
                    TextView showAll = ViewBindings.findChildViewById(rootView, viewId);
                    if (showAll != null) {
                        viewId = R.id.transactions;
                        RecyclerView transactions = ViewBindings.findChildViewById(rootView, viewId);
                        if (transactions != null) {
                            viewId = R.id.transactions_container;
                            LinearLayout transactionsContainer = ViewBindings.findChildViewById(rootView, viewId);
                            if (transactionsContainer != null) {
                                // The cast expects the layout root to be a LinearLayout; any other
                                // type throws ClassCastException here, after all six children were
                                // found.
                                return new ProductTransactionsWidgetBinding((LinearLayout) rootView, error, searchItem, searchWidget, showAll, transactions, transactionsContainer);
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the id of the lookup that failed. For example, if search_widget is missing,
        // the error and search_item checks have already passed and the message names
        // search_widget.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ProductTransactionsWidgetBinding(LinearLayout root, NccError error, NccSingleTextItem searchItem, CardView searchWidget, TextView showAll, RecyclerView transactions, LinearLayout transactionsContainer) {
        this.root = root;
        this.error = error;
        this.searchItem = searchItem;
        this.searchWidget = searchWidget;
        this.showAll = showAll;
        this.transactions = transactions;
        this.transactionsContainer = transactionsContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
