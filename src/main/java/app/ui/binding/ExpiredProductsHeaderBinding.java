package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/insights_expired_products_header.xml, written by hand (no view-binding generator runs in this build). */
public final class ExpiredProductsHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View expiredInfoButton;

    public ExpiredProductsHeaderBinding(ConstraintLayout rootView, View expiredInfoButton) {
        this.rootView = rootView;
        this.expiredInfoButton = expiredInfoButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExpiredProductsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExpiredProductsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_expired_products_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ExpiredProductsHeaderBinding bind(View rootView) {
        View expiredInfoButton = ViewBindings.findChildViewById(rootView, R.id.expired_info_button);
        if (expiredInfoButton == null) {
            throw missing(rootView, R.id.expired_info_button);
        }
        return new ExpiredProductsHeaderBinding((ConstraintLayout) rootView, expiredInfoButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
