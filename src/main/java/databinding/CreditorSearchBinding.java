package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import com.cydalia.nb.R;

/** View binding of layout/direct_debit_creditor_search_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CreditorSearchBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final NccInputField searchField;
    public final NccDoubleTextItem sectorType;
    public final LceContainerLayout creditorsContainer;
    public final RecyclerView creditorsList;

    public CreditorSearchBinding(RelativeLayout rootView, NccInputField searchField, NccDoubleTextItem sectorType, LceContainerLayout creditorsContainer, RecyclerView creditorsList) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.sectorType = sectorType;
        this.creditorsContainer = creditorsContainer;
        this.creditorsList = creditorsList;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CreditorSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreditorSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.direct_debit_creditor_search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CreditorSearchBinding bind(View rootView) {
        NccInputField creditorSearchInput = ViewBindings.findChildViewById(rootView, R.id.creditor_search_input);
        if (creditorSearchInput == null) {
            throw missing(rootView, R.id.creditor_search_input);
        }
        NccDoubleTextItem creditorSectorType = ViewBindings.findChildViewById(rootView, R.id.creditor_sector_type);
        if (creditorSectorType == null) {
            throw missing(rootView, R.id.creditor_sector_type);
        }
        LceContainerLayout creditorsContainer = ViewBindings.findChildViewById(rootView, R.id.creditors_container);
        if (creditorsContainer == null) {
            throw missing(rootView, R.id.creditors_container);
        }
        RecyclerView creditorsList = ViewBindings.findChildViewById(rootView, R.id.creditors_list);
        if (creditorsList == null) {
            throw missing(rootView, R.id.creditors_list);
        }
        return new CreditorSearchBinding((RelativeLayout) rootView, creditorSearchInput, creditorSectorType, creditorsContainer, creditorsList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
