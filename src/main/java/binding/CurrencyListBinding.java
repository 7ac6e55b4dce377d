package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccEmpty;
import com.cydalia.ncc.NccInputField;

/** View binding of layout/currency_list_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CurrencyListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView currencyListRecyclerview;
    public final NccEmpty noResults;
    public final NccInputField searchInputField;

    public CurrencyListBinding(LinearLayout rootView, RecyclerView currencyListRecyclerview, NccEmpty noResults, NccInputField searchInputField) {
        this.rootView = rootView;
        this.currencyListRecyclerview = currencyListRecyclerview;
        this.noResults = noResults;
        this.searchInputField = searchInputField;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CurrencyListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrencyListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.currency_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CurrencyListBinding bind(View rootView) {
        RecyclerView currencyListRecyclerview = ViewBindings.findChildViewById(rootView, R.id.currency_list_recyclerview);
        if (currencyListRecyclerview == null) {
            throw missing(rootView, R.id.currency_list_recyclerview);
        }
        NccEmpty noResults = ViewBindings.findChildViewById(rootView, R.id.no_results);
        if (noResults == null) {
            throw missing(rootView, R.id.no_results);
        }
        NccInputField searchInputField = ViewBindings.findChildViewById(rootView, R.id.search_input_field);
        if (searchInputField == null) {
            throw missing(rootView, R.id.search_input_field);
        }
        return new CurrencyListBinding((LinearLayout) rootView, currencyListRecyclerview, noResults, searchInputField);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
