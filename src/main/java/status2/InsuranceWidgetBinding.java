package status2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/insurance_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class InsuranceWidgetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView insuranceList;
    public final LceContainerLayout container;
    public final ImageView errorIcon;
    public final ShimmerAnimation shimmer;

    public InsuranceWidgetBinding(LinearLayout rootView, RecyclerView insuranceList, LceContainerLayout container, ImageView errorIcon, ShimmerAnimation shimmer) {
        this.rootView = rootView;
        this.insuranceList = insuranceList;
        this.container = container;
        this.errorIcon = errorIcon;
        this.shimmer = shimmer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InsuranceWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InsuranceWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insurance_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static InsuranceWidgetBinding bind(View rootView) {
        RecyclerView insuranceList = ViewBindings.findChildViewById(rootView, R.id.insurance_list);
        if (insuranceList == null) {
            throw missing(rootView, R.id.insurance_list);
        }
        LceContainerLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            throw missing(rootView, R.id.container);
        }
        ImageView errorIcon = ViewBindings.findChildViewById(rootView, R.id.error_icon);
        if (errorIcon == null) {
            throw missing(rootView, R.id.error_icon);
        }
        ShimmerAnimation shimmer = ViewBindings.findChildViewById(rootView, R.id.shimmer);
        if (shimmer == null) {
            throw missing(rootView, R.id.shimmer);
        }
        return new InsuranceWidgetBinding((LinearLayout) rootView, insuranceList, container, errorIcon, shimmer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
