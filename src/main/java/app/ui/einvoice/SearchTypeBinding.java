package app.ui.einvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/einvoice_search_type_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SearchTypeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccSingleTextItem searchTypeBg;
    public final NccSingleTextItem searchTypeCategory;
    public final NccSingleTextItem searchTypeName;
    public final NccSingleTextItem searchTypePg;

    public SearchTypeBinding(LinearLayout rootView, NccSingleTextItem searchTypeBg, NccSingleTextItem searchTypeCategory, NccSingleTextItem searchTypeName, NccSingleTextItem searchTypePg) {
        this.rootView = rootView;
        this.searchTypeBg = searchTypeBg;
        this.searchTypeCategory = searchTypeCategory;
        this.searchTypeName = searchTypeName;
        this.searchTypePg = searchTypePg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.einvoice_search_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SearchTypeBinding bind(View rootView) {
        NccSingleTextItem searchTypeBg = ViewBindings.findChildViewById(rootView, R.id.search_type_bg);
        if (searchTypeBg == null) {
            throw missing(rootView, R.id.search_type_bg);
        }
        NccSingleTextItem searchTypeCategory = ViewBindings.findChildViewById(rootView, R.id.search_type_category);
        if (searchTypeCategory == null) {
            throw missing(rootView, R.id.search_type_category);
        }
        NccSingleTextItem searchTypeName = ViewBindings.findChildViewById(rootView, R.id.search_type_name);
        if (searchTypeName == null) {
            throw missing(rootView, R.id.search_type_name);
        }
        NccSingleTextItem searchTypePg = ViewBindings.findChildViewById(rootView, R.id.search_type_pg);
        if (searchTypePg == null) {
            throw missing(rootView, R.id.search_type_pg);
        }
        return new SearchTypeBinding((LinearLayout) rootView, searchTypeBg, searchTypeCategory, searchTypeName, searchTypePg);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
