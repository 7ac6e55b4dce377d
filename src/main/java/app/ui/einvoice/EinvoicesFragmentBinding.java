/*
 * Inflates the e-invoices fragment layout without attaching it to the parent and binds its status
 * view, content container, list and empty view. The root must be a SwipeRefreshLayout, stored as
 * both rootView and refreshLayout. Lookups run in order and the first missing id throws
 * NullPointerException naming the resource.
 */
package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalia.ncc.NccEmpty;
import com.cydalia.ncc.NccStatus;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.einvoicemanagement.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class EinvoicesFragmentBinding implements ViewBinding {
    public final SwipeRefreshLayout rootView;

    public final NccStatus status;

    public final LceContainerLayout container;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView list;

    public final NccEmpty empty;

    /**
     * Parameter order differs from field order: list comes before refreshLayout here, so
     * positional callers must follow this signature.
     */
    public EinvoicesFragmentBinding(SwipeRefreshLayout rootView, NccStatus status, LceContainerLayout container, RecyclerView list, SwipeRefreshLayout refreshLayout, NccEmpty empty) {
        this.rootView = rootView;
        this.status = status;
        this.container = container;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.empty = empty;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EinvoicesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned root to a view hierarchy.
        View root = inflater.inflate(R.layout.einvoices_fragment, parent, false);
        int id;
        missingId: {
            id = R.id.action_note;
            NccStatus status = (NccStatus) ViewBindings.findChildViewById(root, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.einvoices_container;
            LceContainerLayout container = (LceContainerLayout) ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.einvoices_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (list == null) {
                break missingId;
            }

            // The root itself, cast before the last lookup; a root of another type fails here with
            // ClassCastException.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) root;

            id = R.id.empty;
            // The local named progress holds the NccEmpty found under R.id.empty and becomes the
            // empty field.
            NccEmpty progress = (NccEmpty) ViewBindings.findChildViewById(root, id);
            if (progress == null) {
                break missingId;
            }

            return new EinvoicesFragmentBinding((SwipeRefreshLayout) root, status, container, list, refreshLayout, progress);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
