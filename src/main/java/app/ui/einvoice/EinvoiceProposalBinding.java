package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/einvoice_proposal_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class EinvoiceProposalBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EinvoiceCustomerBinding customer;
    public final View einvoiceProposalButtons;
    public final EinvoiceIdentificationBinding identification;
    public final EinvoiceInvoicerBinding invoicer;

    public EinvoiceProposalBinding(LinearLayout rootView, EinvoiceCustomerBinding customer, View einvoiceProposalButtons, EinvoiceIdentificationBinding identification, EinvoiceInvoicerBinding invoicer) {
        this.rootView = rootView;
        this.customer = customer;
        this.einvoiceProposalButtons = einvoiceProposalButtons;
        this.identification = identification;
        this.invoicer = invoicer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EinvoiceProposalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EinvoiceProposalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_proposal_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static EinvoiceProposalBinding bind(View rootView) {
        View customerView = ViewBindings.findChildViewById(rootView, R.id.customer_details);
        if (customerView == null) {
            throw missing(rootView, R.id.customer_details);
        }
        EinvoiceCustomerBinding customer = EinvoiceCustomerBinding.bind(customerView);
        View einvoiceProposalButtons = ViewBindings.findChildViewById(rootView, R.id.einvoice_proposal_buttons);
        if (einvoiceProposalButtons == null) {
            throw missing(rootView, R.id.einvoice_proposal_buttons);
        }
        View identificationView = ViewBindings.findChildViewById(rootView, R.id.identification_details);
        if (identificationView == null) {
            throw missing(rootView, R.id.identification_details);
        }
        EinvoiceIdentificationBinding identification = EinvoiceIdentificationBinding.bind(identificationView);
        View invoicerView = ViewBindings.findChildViewById(rootView, R.id.invoicer_details);
        if (invoicerView == null) {
            throw missing(rootView, R.id.invoicer_details);
        }
        EinvoiceInvoicerBinding invoicer = EinvoiceInvoicerBinding.bind(invoicerView);
        return new EinvoiceProposalBinding((LinearLayout) rootView, customer, einvoiceProposalButtons, identification, invoicer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
