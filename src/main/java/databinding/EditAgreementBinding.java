package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.products_common.payment.view.BalanceAccountPicker;

/** View binding of layout/direct_debit_edit_agreement_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class EditAgreementBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final LceContainerLayout layout;
    public final NccButton confirmButton;
    public final BalanceAccountPicker picker;

    public EditAgreementBinding(LceContainerLayout rootView, LceContainerLayout layout, NccButton confirmButton, BalanceAccountPicker picker) {
        this.rootView = rootView;
        this.layout = layout;
        this.confirmButton = confirmButton;
        this.picker = picker;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static EditAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.direct_debit_edit_agreement_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EditAgreementBinding bind(View rootView) {
        // The state container is the layout's root.
        LceContainerLayout layout = (LceContainerLayout) rootView;
        NccButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        if (confirmButton == null) {
            throw missing(rootView, R.id.confirm_button);
        }
        BalanceAccountPicker fromAccountPicker = ViewBindings.findChildViewById(rootView, R.id.from_account_picker);
        if (fromAccountPicker == null) {
            throw missing(rootView, R.id.from_account_picker);
        }
        return new EditAgreementBinding((LceContainerLayout) rootView, layout, confirmButton, fromAccountPicker);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
