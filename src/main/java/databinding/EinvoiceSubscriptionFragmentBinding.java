package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.einvoice.EinvoiceIdentificationBinding;
import app.ui.einvoice.EinvoiceInfoBinding;
import app.ui.einvoice.EinvoiceInvoicerBinding;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/einvoice_subscription_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class EinvoiceSubscriptionFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccDoubleTextItem einvoiceAutopayment;
    public final FrameLayout einvoiceAutopaymentContainer;
    public final LceContainerLayout einvoiceSubscriptionContainer;
    public final NccButton einvoiceSubscriptionDelete;
    public final EinvoiceIdentificationBinding identificationDetails;
    public final EinvoiceInfoBinding infoNote;
    public final EinvoiceInvoicerBinding invoicerDetails;

    public EinvoiceSubscriptionFragmentBinding(LinearLayout rootView, NccDoubleTextItem einvoiceAutopayment, FrameLayout einvoiceAutopaymentContainer, LceContainerLayout einvoiceSubscriptionContainer, NccButton einvoiceSubscriptionDelete, EinvoiceIdentificationBinding identificationDetails, EinvoiceInfoBinding infoNote, EinvoiceInvoicerBinding invoicerDetails) {
        this.rootView = rootView;
        this.einvoiceAutopayment = einvoiceAutopayment;
        this.einvoiceAutopaymentContainer = einvoiceAutopaymentContainer;
        this.einvoiceSubscriptionContainer = einvoiceSubscriptionContainer;
        this.einvoiceSubscriptionDelete = einvoiceSubscriptionDelete;
        this.identificationDetails = identificationDetails;
        this.infoNote = infoNote;
        this.invoicerDetails = invoicerDetails;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EinvoiceSubscriptionFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EinvoiceSubscriptionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_subscription_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EinvoiceSubscriptionFragmentBinding bind(View rootView) {
        NccDoubleTextItem einvoiceAutopayment = ViewBindings.findChildViewById(rootView, R.id.einvoice_autopayment);
        if (einvoiceAutopayment == null) {
            throw missing(rootView, R.id.einvoice_autopayment);
        }
        FrameLayout einvoiceAutopaymentContainer = ViewBindings.findChildViewById(rootView, R.id.einvoice_autopayment_container);
        if (einvoiceAutopaymentContainer == null) {
            throw missing(rootView, R.id.einvoice_autopayment_container);
        }
        LceContainerLayout einvoiceSubscriptionContainer = ViewBindings.findChildViewById(rootView, R.id.einvoice_subscription_container);
        if (einvoiceSubscriptionContainer == null) {
            throw missing(rootView, R.id.einvoice_subscription_container);
        }
        NccButton einvoiceSubscriptionDelete = ViewBindings.findChildViewById(rootView, R.id.einvoice_subscription_delete);
        if (einvoiceSubscriptionDelete == null) {
            throw missing(rootView, R.id.einvoice_subscription_delete);
        }
        View identificationDetailsView = ViewBindings.findChildViewById(rootView, R.id.identification_details);
        if (identificationDetailsView == null) {
            throw missing(rootView, R.id.identification_details);
        }
        EinvoiceIdentificationBinding identificationDetails = EinvoiceIdentificationBinding.bind(identificationDetailsView);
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
        return new EinvoiceSubscriptionFragmentBinding((LinearLayout) rootView, einvoiceAutopayment, einvoiceAutopaymentContainer, einvoiceSubscriptionContainer, einvoiceSubscriptionDelete, identificationDetails, infoNote, invoicerDetails);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
