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
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/catalog_product_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CatalogProductFragmentBinding implements ViewBinding {
    private final LinearLayout rootView_;
    public final RecyclerView catalogProductRv;
    public final LceContainerLayout rootView;
    public final NccError genericError;
    public final Button catalogMainCtaButton;

    public CatalogProductFragmentBinding(LinearLayout rootView_, RecyclerView catalogProductRv, LceContainerLayout rootView, NccError genericError, Button catalogMainCtaButton) {
        this.rootView_ = rootView_;
        this.catalogProductRv = catalogProductRv;
        this.rootView = rootView;
        this.genericError = genericError;
        this.catalogMainCtaButton = catalogMainCtaButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView_;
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
        LceContainerLayout lceRoot = ViewBindings.findChildViewById(rootView, R.id.root_view);
        if (lceRoot == null) {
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
        return new CatalogProductFragmentBinding((LinearLayout) rootView, catalogProductRv, lceRoot, genericError, catalogMainCtaButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
