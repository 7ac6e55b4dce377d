/*
 * Binds the e-invoice identification section of an already inflated view: bind looks up a date
 * row, an NccHeader, an instructions row and two identification rows, the last three each with a
 * FrameLayout container, and keeps them in final fields. The LinearLayout root is stored twice, as
 * rootView and as layout. The first lookup that finds nothing ends binding with a
 * NullPointerException naming that resource id.
 */
package app.ui.einvoice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccHeader;

import nb.features.einvoicemanagement.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class EinvoiceIdentificationBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final NccDoubleTextItem identificationDate;

    /**
     * Always the same object as rootView, because bind casts the root for it instead of searching
     * for a child.
     */
    public final LinearLayout layout;

    public final NccHeader header;

    public final NccDoubleTextItem instructionsText;

    public final FrameLayout instructionsTextContainer;

    public final NccDoubleTextItem identification1;

    public final FrameLayout identification1Container;

    public final NccDoubleTextItem identification2;

    public final FrameLayout identification2Container;

    /**
     * Assigns the views as given with no checks; only bind ensures none of them is null.
     */
    public EinvoiceIdentificationBinding(LinearLayout rootView, NccDoubleTextItem identificationDate, LinearLayout layout, NccHeader header, NccDoubleTextItem instructionsText, FrameLayout instructionsTextContainer, NccDoubleTextItem identification1, FrameLayout identification1Container, NccDoubleTextItem identification2, FrameLayout identification2Container) {
        this.rootView = rootView;
        this.identificationDate = identificationDate;
        this.layout = layout;
        this.header = header;
        this.instructionsText = instructionsText;
        this.instructionsTextContainer = instructionsTextContainer;
        this.identification1 = identification1;
        this.identification1Container = identification1Container;
        this.identification2 = identification2;
        this.identification2Container = identification2Container;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * A labelled block shares one error exit among all eight lookups; id is set before each one,
     * so after a break it names the view that was missing.
     */
    public static EinvoiceIdentificationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.einvoice_identification_date;
            NccDoubleTextItem identificationDate = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (identificationDate == null) {
                break missingId;
            }

            // The root cast happens here, between the first and second lookups, so a root of
            // another type throws ClassCastException at this line once the date row has been
            // found.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.einvoice_identification_header;
            // The only lookup here that expects an NccHeader rather than an item row or container.
            NccHeader header = (NccHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.einvoice_instructions_text;
            NccDoubleTextItem instructionsText = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (instructionsText == null) {
                break missingId;
            }

            id = R.id.einvoice_instructions_text_container;
            FrameLayout instructionsTextContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (instructionsTextContainer == null) {
                break missingId;
            }

            id = R.id.einvoice_invoice_identification1;
            NccDoubleTextItem identification1 = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (identification1 == null) {
                break missingId;
            }

            id = R.id.einvoice_invoice_identification1_container;
            FrameLayout identification1Container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (identification1Container == null) {
                break missingId;
            }

            id = R.id.einvoice_invoice_identification2;
            NccDoubleTextItem identification2 = (NccDoubleTextItem) ViewBindings.findChildViewById(rootView, id);
            if (identification2 == null) {
                break missingId;
            }

            id = R.id.einvoice_invoice_identification2_container;
            FrameLayout identification2Container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (identification2Container == null) {
                break missingId;
            }

            // Reached once all eight lookups have returned views; the root is cast again for the
            // rootView argument.
            return new EinvoiceIdentificationBinding((LinearLayout) rootView, identificationDate, layout, header, instructionsText, instructionsTextContainer, identification1, identification1Container, identification2, identification2Container);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing view, for example by its einvoice_instructions_text_container entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
