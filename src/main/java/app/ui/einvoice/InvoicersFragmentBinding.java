package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/invoicers_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class InvoicersFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button einvoiceSearchButton;
    public final View content;
    public final LceContainerLayout einvoicersContainer;
    public final NccInputField einvoicerSearchInput;
    public final RecyclerView einvoicesList;
    public final TextView einvoicesSearchInstructions;
    public final NccSingleTextItem einvoiceSearchType;

    public InvoicersFragmentBinding(LinearLayout rootView, Button einvoiceSearchButton, View content, LceContainerLayout einvoicersContainer, NccInputField einvoicerSearchInput, RecyclerView einvoicesList, TextView einvoicesSearchInstructions, NccSingleTextItem einvoiceSearchType) {
        this.rootView = rootView;
        this.einvoiceSearchButton = einvoiceSearchButton;
        this.content = content;
        this.einvoicersContainer = einvoicersContainer;
        this.einvoicerSearchInput = einvoicerSearchInput;
        this.einvoicesList = einvoicesList;
        this.einvoicesSearchInstructions = einvoicesSearchInstructions;
        this.einvoiceSearchType = einvoiceSearchType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InvoicersFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvoicersFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invoicers_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static InvoicersFragmentBinding bind(View rootView) {
        Button einvoiceSearchButton = ViewBindings.findChildViewById(rootView, R.id.einvoice_search_button);
        if (einvoiceSearchButton == null) {
            throw missing(rootView, R.id.einvoice_search_button);
        }
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        LceContainerLayout einvoicersContainer = ViewBindings.findChildViewById(rootView, R.id.einvoicers_container);
        if (einvoicersContainer == null) {
            throw missing(rootView, R.id.einvoicers_container);
        }
        NccInputField einvoicerSearchInput = ViewBindings.findChildViewById(rootView, R.id.einvoicer_search_input);
        if (einvoicerSearchInput == null) {
            throw missing(rootView, R.id.einvoicer_search_input);
        }
        RecyclerView einvoicesList = ViewBindings.findChildViewById(rootView, R.id.einvoices_list);
        if (einvoicesList == null) {
            throw missing(rootView, R.id.einvoices_list);
        }
        TextView einvoicesSearchInstructions = ViewBindings.findChildViewById(rootView, R.id.einvoices_search_instructions);
        if (einvoicesSearchInstructions == null) {
            throw missing(rootView, R.id.einvoices_search_instructions);
        }
        NccSingleTextItem einvoiceSearchType = ViewBindings.findChildViewById(rootView, R.id.einvoice_search_type);
        if (einvoiceSearchType == null) {
            throw missing(rootView, R.id.einvoice_search_type);
        }
        return new InvoicersFragmentBinding((LinearLayout) rootView, einvoiceSearchButton, content, einvoicersContainer, einvoicerSearchInput, einvoicesList, einvoicesSearchInstructions, einvoiceSearchType);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
