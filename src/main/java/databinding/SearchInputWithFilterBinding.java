package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import com.cydalia.ncc.NccInputField;
import com.google.android.material.chip.ChipGroup;
import com.cydalia.nb.R;

/** View binding of layout/transaction_search_input_with_filter.xml, written by hand (no view-binding generator runs in this build). */
public final class SearchInputWithFilterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ChipGroup chipGroup;
    public final NccInputField searchInputField;
    public final TextView textSetFilter;

    public SearchInputWithFilterBinding(ConstraintLayout rootView, ChipGroup chipGroup, NccInputField searchInputField, TextView textSetFilter) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.searchInputField = searchInputField;
        this.textSetFilter = textSetFilter;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchInputWithFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchInputWithFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transaction_search_input_with_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SearchInputWithFilterBinding bind(View rootView) {
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.chip_group);
        if (chipGroup == null) {
            throw missing(rootView, R.id.chip_group);
        }
        NccInputField searchInputField = ViewBindings.findChildViewById(rootView, R.id.search_input_field);
        if (searchInputField == null) {
            throw missing(rootView, R.id.search_input_field);
        }
        TextView textSetFilter = ViewBindings.findChildViewById(rootView, R.id.text_set_filter);
        if (textSetFilter == null) {
            throw missing(rootView, R.id.text_set_filter);
        }
        return new SearchInputWithFilterBinding((ConstraintLayout) rootView, chipGroup, searchInputField, textSetFilter);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
