package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/category_empty.xml, written by hand (no view-binding generator runs in this build). */
public final class CategoryEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View pfmCategoryEmptyIcon;
    public final View pfmCategoryEmptyLabel;

    public CategoryEmptyBinding(LinearLayout rootView, View pfmCategoryEmptyIcon, View pfmCategoryEmptyLabel) {
        this.rootView = rootView;
        this.pfmCategoryEmptyIcon = pfmCategoryEmptyIcon;
        this.pfmCategoryEmptyLabel = pfmCategoryEmptyLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CategoryEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CategoryEmptyBinding bind(View rootView) {
        View pfmCategoryEmptyIcon = ViewBindings.findChildViewById(rootView, R.id.pfm_category_empty_icon);
        if (pfmCategoryEmptyIcon == null) {
            throw missing(rootView, R.id.pfm_category_empty_icon);
        }
        View pfmCategoryEmptyLabel = ViewBindings.findChildViewById(rootView, R.id.pfm_category_empty_label);
        if (pfmCategoryEmptyLabel == null) {
            throw missing(rootView, R.id.pfm_category_empty_label);
        }
        return new CategoryEmptyBinding((LinearLayout) rootView, pfmCategoryEmptyIcon, pfmCategoryEmptyLabel);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
