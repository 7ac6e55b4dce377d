/*
 * Binds the e-invoice customer section of an already inflated view: bind looks up five
 * NccDoubleTextItem rows for account, address, country, language and name, each followed by its
 * FrameLayout container, and keeps them with the LinearLayout root in final fields. Lookups run in
 * a fixed order and the first one that finds nothing stops binding with a NullPointerException
 * naming that resource, so the layout and this class must declare the same ids.
 */
package app.ui.einvoice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydalia.ncc.NccDoubleTextItem;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import nb.features.einvoicemanagement.R;

public final class EinvoiceCustomerBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final NccDoubleTextItem customerAccount;

    public final FrameLayout customerAccountContainer;

    public final NccDoubleTextItem customerAddress;

    public final FrameLayout customerAddressContainer;

    public final NccDoubleTextItem customerCountry;

    public final FrameLayout customerCountryContainer;

    public final NccDoubleTextItem customerLanguage;

    public final FrameLayout customerLanguageContainer;

    public final NccDoubleTextItem customerName;

    public final FrameLayout customerNameContainer;

    /**
     * Stores the views in the order given without checking them; bind is the path that makes sure
     * every argument is non-null.
     */
    public EinvoiceCustomerBinding(LinearLayout rootView, NccDoubleTextItem customerAccount, FrameLayout customerAccountContainer, NccDoubleTextItem customerAddress, FrameLayout customerAddressContainer, NccDoubleTextItem customerCountry, FrameLayout customerCountryContainer, NccDoubleTextItem customerLanguage, FrameLayout customerLanguageContainer, NccDoubleTextItem customerName, FrameLayout customerNameContainer) {
        this.rootView = rootView;
        this.customerAccount = customerAccount;
        this.customerAccountContainer = customerAccountContainer;
        this.customerAddress = customerAddress;
        this.customerAddressContainer = customerAddressContainer;
        this.customerCountry = customerCountry;
        this.customerCountryContainer = customerCountryContainer;
        this.customerLanguage = customerLanguage;
        this.customerLanguageContainer = customerLanguageContainer;
        this.customerName = customerName;
        this.customerNameContainer = customerNameContainer;
    }

    @Override
    public final View getRoot() {
        // Returns the same LinearLayout that bind received, which contains every bound view, so
        // visibility set on it applies to the whole section.
        return rootView;
    }

    /**
     * The labelled block gives all ten failed lookups one shared exit: break leaves the block,
     * skipping the return, and falls through to the error lines after it.
     */
    public static EinvoiceCustomerBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup, so when a break happens it still holds the id
            // that was searched for; moving an assignment after its lookup would report the wrong
            // view.
            id = R.id.einvoice_customer_account;
            NccDoubleTextItem customerAccount = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (customerAccount == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_account_container;
            FrameLayout customerAccountContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerAccountContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_address;
            NccDoubleTextItem customerAddress = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (customerAddress == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_address_container;
            FrameLayout customerAddressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerAddressContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_country;
            NccDoubleTextItem customerCountry = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (customerCountry == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_country_container;
            FrameLayout customerCountryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerCountryContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_language;
            NccDoubleTextItem customerLanguage = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (customerLanguage == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_language_container;
            FrameLayout customerLanguageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerLanguageContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_name;
            NccDoubleTextItem customerName = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (customerName == null) {
                break missingId;
            }

            id = R.id.einvoice_customer_name_container;
            FrameLayout customerNameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerNameContainer == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; if the root is not a LinearLayout this
            // cast throws ClassCastException instead of the missing-view error.
            return new EinvoiceCustomerBinding((LinearLayout) rootView, customerAccount, customerAccountContainer, customerAddress, customerAddressContainer, customerCountry, customerCountryContainer, customerLanguage, customerLanguageContainer, customerName, customerNameContainer);
        }
        // getResourceName gives the full package:type/entry name, so if only the name container is
        // absent the message ends with id/einvoice_customer_name_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
