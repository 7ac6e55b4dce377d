package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;

/** View binding of layout/catalog_product_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CatalogProductFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView catalogProductRv;
    public final View view1;
    public final NccError genericError;
    public final Button catalogMainCtaButton;

    public CatalogProductFragmentBinding(LinearLayout rootView, RecyclerView catalogProductRv, View view1, NccError genericError, Button catalogMainCtaButton) {
        this.rootView = rootView;
        this.catalogProductRv = catalogProductRv;
        this.view1 = view1;
        this.genericError = genericError;
        this.catalogMainCtaButton = catalogMainCtaButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CatalogProductFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CatalogProductFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.catalog_product_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CatalogProductFragmentBinding bind(View rootView) {
        RecyclerView catalogProductRv = ViewBindings.findChildViewById(rootView, R.id.catalog_product_rv);
        if (catalogProductRv == null) {
            throw missing(rootView, R.id.catalog_product_rv);
        }
        View view1 = ViewBindings.findChildViewById(rootView, R.id.root_view);
        if (view1 == null) {
            throw missing(rootView, R.id.root_view);
        }
        NccError genericError = ViewBindings.findChildViewById(rootView, R.id.generic_error);
        if (genericError == null) {
            throw missing(rootView, R.id.generic_error);
        }
        Button catalogMainCtaButton = ViewBindings.findChildViewById(rootView, R.id.catalog_main_cta_button);
        if (catalogMainCtaButton == null) {
            throw missing(rootView, R.id.catalog_main_cta_button);
        }
        return new CatalogProductFragmentBinding((LinearLayout) rootView, catalogProductRv, view1, genericError, catalogMainCtaButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
