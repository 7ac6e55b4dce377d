/*
 * Binds the e-invoice info section: bind requires a LinearLayout root, which it stores as both
 * rootView and layout, and a single TextView child, throwing NullPointerException with the
 * resource name when that child is absent.
 */
package app.ui.einvoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nb.features.einvoicemanagement.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class EinvoiceInfoBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout layout;

    public final TextView infoText;

    public EinvoiceInfoBinding(LinearLayout rootView, LinearLayout layout, TextView infoText) {
        this.rootView = rootView;
        this.layout = layout;
        this.infoText = infoText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EinvoiceInfoBinding bind(View rootView) {
        // Cast first, so a root of the wrong type fails with ClassCastException before the lookup.
        LinearLayout layout = (LinearLayout) rootView;

        int id = R.id.einvoice_info_text;
        TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EinvoiceInfoBinding((LinearLayout) rootView, layout, infoText);
    }
}
