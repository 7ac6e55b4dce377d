package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/einvoice_subscription_add_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class EInvoiceAddBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final EinvoiceCustomerBinding customerDetails;
    public final NccButton einvoiceAddButton;
    public final LceContainerLayout stateLayout;
    public final NccDoubleTextItem einvoiceFreeText;
    public final NccInputField einvoiceIdentificationValue1;
    public final NccInputField einvoiceIdentificationValue2;
    public final EinvoiceInfoBinding infoNote;
    public final EinvoiceInvoicerBinding invoicerDetails;

    public EInvoiceAddBinding(LceContainerLayout rootView, EinvoiceCustomerBinding customerDetails, NccButton einvoiceAddButton, LceContainerLayout stateLayout, NccDoubleTextItem einvoiceFreeText, NccInputField einvoiceIdentificationValue1, NccInputField einvoiceIdentificationValue2, EinvoiceInfoBinding infoNote, EinvoiceInvoicerBinding invoicerDetails) {
        this.rootView = rootView;
        this.customerDetails = customerDetails;
        this.einvoiceAddButton = einvoiceAddButton;
        this.stateLayout = stateLayout;
        this.einvoiceFreeText = einvoiceFreeText;
        this.einvoiceIdentificationValue1 = einvoiceIdentificationValue1;
        this.einvoiceIdentificationValue2 = einvoiceIdentificationValue2;
        this.infoNote = infoNote;
        this.invoicerDetails = invoicerDetails;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static EInvoiceAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EInvoiceAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_subscription_add_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EInvoiceAddBinding bind(View rootView) {
        View customerDetailsView = ViewBindings.findChildViewById(rootView, R.id.customer_details);
        if (customerDetailsView == null) {
            throw missing(rootView, R.id.customer_details);
        }
        EinvoiceCustomerBinding customerDetails = EinvoiceCustomerBinding.bind(customerDetailsView);
        NccButton einvoiceAddButton = ViewBindings.findChildViewById(rootView, R.id.einvoice_add_button);
        if (einvoiceAddButton == null) {
            throw missing(rootView, R.id.einvoice_add_button);
        }
        // The state container is the layout's root.
        LceContainerLayout stateLayout = (LceContainerLayout) rootView;
        NccDoubleTextItem einvoiceFreeText = ViewBindings.findChildViewById(rootView, R.id.einvoice_free_text);
        if (einvoiceFreeText == null) {
            throw missing(rootView, R.id.einvoice_free_text);
        }
        NccInputField einvoiceIdentificationValue1 = ViewBindings.findChildViewById(rootView, R.id.einvoice_identification_value_1);
        if (einvoiceIdentificationValue1 == null) {
            throw missing(rootView, R.id.einvoice_identification_value_1);
        }
        NccInputField einvoiceIdentificationValue2 = ViewBindings.findChildViewById(rootView, R.id.einvoice_identification_value_2);
        if (einvoiceIdentificationValue2 == null) {
            throw missing(rootView, R.id.einvoice_identification_value_2);
        }
        View infoNoteView = ViewBindings.findChildViewById(rootView, R.id.info_note);
        if (infoNoteView == null) {
            throw missing(rootView, R.id.info_note);
        }
        EinvoiceInfoBinding infoNote = EinvoiceInfoBinding.bind(infoNoteView);
        View invoicerDetailsView = ViewBindings.findChildViewById(rootView, R.id.invoicer_details);
        if (invoicerDetailsView == null) {
            throw missing(rootView, R.id.invoicer_details);
        }
        EinvoiceInvoicerBinding invoicerDetails = EinvoiceInvoicerBinding.bind(invoicerDetailsView);
        return new EInvoiceAddBinding((LceContainerLayout) rootView, customerDetails, einvoiceAddButton, stateLayout, einvoiceFreeText, einvoiceIdentificationValue1, einvoiceIdentificationValue2, infoNote, invoicerDetails);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
