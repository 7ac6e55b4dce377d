/*
 * Holder pairing a FrameLayout root with one TextView; it has no bind or inflate method, so
 * whoever constructs it supplies views already found.
 */
package app.ui.einvoice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

public final class EinvoiceItemBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView text;

    public EinvoiceItemBinding(FrameLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
