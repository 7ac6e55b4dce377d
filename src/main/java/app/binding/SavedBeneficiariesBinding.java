package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/payment_saved_beneficiaries_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class SavedBeneficiariesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LceContainerLayout container;
    public final LceContainerLayout container2;

    public SavedBeneficiariesBinding(LinearLayout rootView, LceContainerLayout container, LceContainerLayout container2) {
        this.rootView = rootView;
        this.container = container;
        this.container2 = container2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SavedBeneficiariesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavedBeneficiariesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_saved_beneficiaries_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SavedBeneficiariesBinding bind(View rootView) {
        LceContainerLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            throw missing(rootView, R.id.container);
        }
        LceContainerLayout container2 = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container2 == null) {
            throw missing(rootView, R.id.container);
        }
        return new SavedBeneficiariesBinding((LinearLayout) rootView, container, container2);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
