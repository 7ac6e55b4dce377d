/*
 * Binds the e-invoice invoicer section of an already inflated view: bind looks up five
 * NccDoubleTextItem rows for invoice type, invoicer address, name, name specifier and website,
 * each followed by its FrameLayout container, and keeps them with the LinearLayout root in final
 * fields. The first lookup that finds nothing ends binding with a NullPointerException naming that
 * resource and no partial binding is returned, so the layout and this class must list the same
 * ids.
 */
package app.ui.einvoice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydalia.ncc.NccDoubleTextItem;

import nb.features.einvoicemanagement.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class EinvoiceInvoicerBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final NccDoubleTextItem invoiceType;

    public final FrameLayout invoiceTypeContainer;

    public final NccDoubleTextItem invoicerAddress;

    public final FrameLayout invoicerAddressContainer;

    public final NccDoubleTextItem invoicerName;

    public final FrameLayout invoicerNameContainer;

    public final NccDoubleTextItem invoicerNameSpecifier;

    public final FrameLayout invoicerNameSpecifierContainer;

    public final NccDoubleTextItem invoicerWebsite;

    public final FrameLayout invoicerWebsiteContainer;

    /**
     * Stores the views in the order given and does not check them; bind is the path that makes
     * sure each argument is non-null.
     */
    public EinvoiceInvoicerBinding(LinearLayout rootView, NccDoubleTextItem invoiceType, FrameLayout invoiceTypeContainer, NccDoubleTextItem invoicerAddress, FrameLayout invoicerAddressContainer, NccDoubleTextItem invoicerName, FrameLayout invoicerNameContainer, NccDoubleTextItem invoicerNameSpecifier, FrameLayout invoicerNameSpecifierContainer, NccDoubleTextItem invoicerWebsite, FrameLayout invoicerWebsiteContainer) {
        this.rootView = rootView;
        this.invoiceType = invoiceType;
        this.invoiceTypeContainer = invoiceTypeContainer;
        this.invoicerAddress = invoicerAddress;
        this.invoicerAddressContainer = invoicerAddressContainer;
        this.invoicerName = invoicerName;
        this.invoicerNameContainer = invoicerNameContainer;
        this.invoicerNameSpecifier = invoicerNameSpecifier;
        this.invoicerNameSpecifierContainer = invoicerNameSpecifierContainer;
        this.invoicerWebsite = invoicerWebsite;
        this.invoicerWebsiteContainer = invoicerWebsiteContainer;
    }

    @Override
    public final View getRoot() {
        // Returns the LinearLayout given to bind, which contains every bound view of the invoicer
        // section.
        return rootView;
    }

    /**
     * The labelled block lets any of the ten failed lookups break out past the return to the
     * shared error lines below it.
     */
    public static EinvoiceInvoicerBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that was
            // not found; keep each assignment ahead of its findChildViewById call.
            id = R.id.einvoice_invoice_type;
            NccDoubleTextItem invoiceType = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (invoiceType == null) {
                break missingId;
            }

            id = R.id.einvoice_invoice_type_container;
            FrameLayout invoiceTypeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (invoiceTypeContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_address;
            NccDoubleTextItem invoicerAddress = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (invoicerAddress == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_address_container;
            FrameLayout invoicerAddressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (invoicerAddressContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_name;
            NccDoubleTextItem invoicerName = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (invoicerName == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_name_container;
            FrameLayout invoicerNameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (invoicerNameContainer == null) {
                break missingId;
            }

            // The name specifier row and its container are required like the others; a layout
            // without them cannot be bound here.
            id = R.id.einvoice_invoicer_name_specifier;
            NccDoubleTextItem invoicerNameSpecifier = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (invoicerNameSpecifier == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_name_specifier_container;
            FrameLayout invoicerNameSpecifierContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (invoicerNameSpecifierContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_website;
            NccDoubleTextItem invoicerWebsite = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (invoicerWebsite == null) {
                break missingId;
            }

            id = R.id.einvoice_invoicer_website_container;
            FrameLayout invoicerWebsiteContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (invoicerWebsiteContainer == null) {
                break missingId;
            }

            // Reached only when all ten views were found; a root that is not a LinearLayout fails
            // on this cast with ClassCastException, not with the missing-view message.
            return new EinvoiceInvoicerBinding((LinearLayout) rootView, invoiceType, invoiceTypeContainer, invoicerAddress, invoicerAddressContainer, invoicerName, invoicerNameContainer, invoicerNameSpecifier, invoicerNameSpecifierContainer, invoicerWebsite, invoicerWebsiteContainer);
        }
        // getResourceName expands the numeric id to package:type/entry form, so an absent website
        // container is reported by its einvoice_invoicer_website_container entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
