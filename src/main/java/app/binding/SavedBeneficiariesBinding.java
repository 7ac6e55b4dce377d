package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/**
 * View binding of layout/payment_saved_beneficiaries_widget.xml, written by hand (no view-binding
 * generator runs in this build). The root LceContainerLayout is also the container of the widget.
 */
public final class SavedBeneficiariesBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccSingleTextItem beneficiaryItem;
    public final LceContainerLayout container;

    public SavedBeneficiariesBinding(NccSingleTextItem beneficiaryItem, LceContainerLayout rootView, LceContainerLayout container) {
        this.rootView = rootView;
        this.beneficiaryItem = beneficiaryItem;
        this.container = container;
    }

    @Override
    public LceContainerLayout getRoot() {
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
        NccSingleTextItem beneficiaryItem = ViewBindings.findChildViewById(rootView, R.id.beneficiary_item);
        if (beneficiaryItem == null) {
            throw missing(rootView, R.id.beneficiary_item);
        }
        LceContainerLayout container = (LceContainerLayout) rootView;
        return new SavedBeneficiariesBinding(beneficiaryItem, container, container);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
