/*
 * Holder for a RecyclerView root and a second RecyclerView reference named list; it has no bind
 * method and checks neither argument.
 */
package app.ui.einvoice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

public final class EinvoiceListBinding implements ViewBinding {
    public final RecyclerView rootView;

    public final RecyclerView list;

    public EinvoiceListBinding(RecyclerView rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
