package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccInputField;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/einvoice_subscription_edit_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class EinvoiceEditBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccInputField einvoiceIdentificationValue1;
    public final NccInputField einvoiceIdentificationValue2;

    public EinvoiceEditBinding(LceContainerLayout rootView, NccInputField einvoiceIdentificationValue1, NccInputField einvoiceIdentificationValue2) {
        this.rootView = rootView;
        this.einvoiceIdentificationValue1 = einvoiceIdentificationValue1;
        this.einvoiceIdentificationValue2 = einvoiceIdentificationValue2;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static EinvoiceEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EinvoiceEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_subscription_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EinvoiceEditBinding bind(View rootView) {
        NccInputField einvoiceIdentificationValue1 = ViewBindings.findChildViewById(rootView, R.id.einvoice_identification_value_1);
        if (einvoiceIdentificationValue1 == null) {
            throw missing(rootView, R.id.einvoice_identification_value_1);
        }
        NccInputField einvoiceIdentificationValue2 = ViewBindings.findChildViewById(rootView, R.id.einvoice_identification_value_2);
        if (einvoiceIdentificationValue2 == null) {
            throw missing(rootView, R.id.einvoice_identification_value_2);
        }
        return new EinvoiceEditBinding((LceContainerLayout) rootView, einvoiceIdentificationValue1, einvoiceIdentificationValue2);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
