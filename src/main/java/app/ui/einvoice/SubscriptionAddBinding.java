package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccLoadingScreen;

/** View binding of layout/einvoice_subscription_add_external_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SubscriptionAddBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatButton einvoiceAddButton;
    public final NccDoubleTextItem einvoiceInvoiceType;
    public final NccDoubleTextItem einvoiceInvoicerAddress;
    public final LinearLayout einvoiceInvoicerDetails;
    public final NccDoubleTextItem einvoiceInvoicerName;
    public final NccLoadingScreen einvoiceInvoicerProcessing;
    public final NccDoubleTextItem einvoiceInvoicerWebsite;
    public final EinvoiceInfoBinding infoNoteBinding;

    public SubscriptionAddBinding(FrameLayout rootView, AppCompatButton einvoiceAddButton, NccDoubleTextItem einvoiceInvoiceType, NccDoubleTextItem einvoiceInvoicerAddress, LinearLayout einvoiceInvoicerDetails, NccDoubleTextItem einvoiceInvoicerName, NccLoadingScreen einvoiceInvoicerProcessing, NccDoubleTextItem einvoiceInvoicerWebsite, EinvoiceInfoBinding infoNoteBinding) {
        this.rootView = rootView;
        this.einvoiceAddButton = einvoiceAddButton;
        this.einvoiceInvoiceType = einvoiceInvoiceType;
        this.einvoiceInvoicerAddress = einvoiceInvoicerAddress;
        this.einvoiceInvoicerDetails = einvoiceInvoicerDetails;
        this.einvoiceInvoicerName = einvoiceInvoicerName;
        this.einvoiceInvoicerProcessing = einvoiceInvoicerProcessing;
        this.einvoiceInvoicerWebsite = einvoiceInvoicerWebsite;
        this.infoNoteBinding = infoNoteBinding;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SubscriptionAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscriptionAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_subscription_add_external_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SubscriptionAddBinding bind(View rootView) {
        AppCompatButton einvoiceAddButton = ViewBindings.findChildViewById(rootView, R.id.einvoice_add_button);
        if (einvoiceAddButton == null) {
            throw missing(rootView, R.id.einvoice_add_button);
        }
        NccDoubleTextItem einvoiceInvoiceType = ViewBindings.findChildViewById(rootView, R.id.einvoice_invoice_type);
        if (einvoiceInvoiceType == null) {
            throw missing(rootView, R.id.einvoice_invoice_type);
        }
        NccDoubleTextItem einvoiceInvoicerAddress = ViewBindings.findChildViewById(rootView, R.id.einvoice_invoicer_address);
        if (einvoiceInvoicerAddress == null) {
            throw missing(rootView, R.id.einvoice_invoicer_address);
        }
        LinearLayout einvoiceInvoicerDetails = ViewBindings.findChildViewById(rootView, R.id.einvoice_invoicer_details);
        if (einvoiceInvoicerDetails == null) {
            throw missing(rootView, R.id.einvoice_invoicer_details);
        }
        NccDoubleTextItem einvoiceInvoicerName = ViewBindings.findChildViewById(rootView, R.id.einvoice_invoicer_name);
        if (einvoiceInvoicerName == null) {
            throw missing(rootView, R.id.einvoice_invoicer_name);
        }
        NccLoadingScreen einvoiceInvoicerProcessing = ViewBindings.findChildViewById(rootView, R.id.einvoice_invoicer_processing);
        if (einvoiceInvoicerProcessing == null) {
            throw missing(rootView, R.id.einvoice_invoicer_processing);
        }
        NccDoubleTextItem einvoiceInvoicerWebsite = ViewBindings.findChildViewById(rootView, R.id.einvoice_invoicer_website);
        if (einvoiceInvoicerWebsite == null) {
            throw missing(rootView, R.id.einvoice_invoicer_website);
        }
        View infoNoteBindingView = ViewBindings.findChildViewById(rootView, R.id.info_note_binding);
        if (infoNoteBindingView == null) {
            throw missing(rootView, R.id.info_note_binding);
        }
        EinvoiceInfoBinding infoNoteBinding = EinvoiceInfoBinding.bind(infoNoteBindingView);
        return new SubscriptionAddBinding((FrameLayout) rootView, einvoiceAddButton, einvoiceInvoiceType, einvoiceInvoicerAddress, einvoiceInvoicerDetails, einvoiceInvoicerName, einvoiceInvoicerProcessing, einvoiceInvoicerWebsite, infoNoteBinding);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
