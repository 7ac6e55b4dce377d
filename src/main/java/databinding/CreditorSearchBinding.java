package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/direct_debit_creditor_search_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CreditorSearchBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View creditorSearchInput;
    public final View creditorSectorType;
    public final View creditorsContainer;
    public final View creditorsList;

    public CreditorSearchBinding(RelativeLayout rootView, View creditorSearchInput, View creditorSectorType, View creditorsContainer, View creditorsList) {
        this.rootView = rootView;
        this.creditorSearchInput = creditorSearchInput;
        this.creditorSectorType = creditorSectorType;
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
        View creditorSearchInput = ViewBindings.findChildViewById(rootView, R.id.creditor_search_input);
        if (creditorSearchInput == null) {
            throw missing(rootView, R.id.creditor_search_input);
        }
        View creditorSectorType = ViewBindings.findChildViewById(rootView, R.id.creditor_sector_type);
        if (creditorSectorType == null) {
            throw missing(rootView, R.id.creditor_sector_type);
        }
        View creditorsContainer = ViewBindings.findChildViewById(rootView, R.id.creditors_container);
        if (creditorsContainer == null) {
            throw missing(rootView, R.id.creditors_container);
        }
        View creditorsList = ViewBindings.findChildViewById(rootView, R.id.creditors_list);
        if (creditorsList == null) {
            throw missing(rootView, R.id.creditors_list);
        }
        return new CreditorSearchBinding((RelativeLayout) rootView, creditorSearchInput, creditorSectorType, creditorsContainer, creditorsList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
