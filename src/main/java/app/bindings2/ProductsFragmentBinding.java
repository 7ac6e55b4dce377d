package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccEmpty;
import com.cydalia.nb.R;

/** View binding of layout/products_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ProductsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button continueButton;
    public final RecyclerView productsRecyclerview;
    public final View productsLoading;
    public final NccEmpty productsEmpty;
    public final View productsError;

    public ProductsFragmentBinding(LinearLayout rootView, Button continueButton, RecyclerView productsRecyclerview, View productsLoading, NccEmpty productsEmpty, View productsError) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.productsRecyclerview = productsRecyclerview;
        this.productsLoading = productsLoading;
        this.productsEmpty = productsEmpty;
        this.productsError = productsError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.products_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProductsFragmentBinding bind(View rootView) {
        Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
        if (continueButton == null) {
            throw missing(rootView, R.id.continue_button);
        }
        RecyclerView productsRecyclerview = ViewBindings.findChildViewById(rootView, R.id.products_recyclerview);
        if (productsRecyclerview == null) {
            throw missing(rootView, R.id.products_recyclerview);
        }
        View productsLoading = ViewBindings.findChildViewById(rootView, R.id.products_loading);
        if (productsLoading == null) {
            throw missing(rootView, R.id.products_loading);
        }
        NccEmpty productsEmpty = ViewBindings.findChildViewById(rootView, R.id.products_empty);
        if (productsEmpty == null) {
            throw missing(rootView, R.id.products_empty);
        }
        View productsError = ViewBindings.findChildViewById(rootView, R.id.products_error);
        if (productsError == null) {
            throw missing(rootView, R.id.products_error);
        }
        return new ProductsFragmentBinding((LinearLayout) rootView, continueButton, productsRecyclerview, productsLoading, productsEmpty, productsError);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
