package app.list.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/catalog_category_header_content.xml, written by hand (no view-binding generator runs in this build). */
public final class CategoryHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView catalogCategoryHeaderDesc;
    public final TextView catalogCategoryHeaderTitle;
    /** The same two views under the short names the category screen reads them by. */
    public final TextView desc;
    public final TextView title;

    public CategoryHeaderBinding(LinearLayout rootView, TextView catalogCategoryHeaderDesc, TextView catalogCategoryHeaderTitle) {
        this.rootView = rootView;
        this.catalogCategoryHeaderDesc = catalogCategoryHeaderDesc;
        this.catalogCategoryHeaderTitle = catalogCategoryHeaderTitle;
        this.desc = catalogCategoryHeaderDesc;
        this.title = catalogCategoryHeaderTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CategoryHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.catalog_category_header_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CategoryHeaderBinding bind(View rootView) {
        TextView catalogCategoryHeaderDesc = ViewBindings.findChildViewById(rootView, R.id.catalog_category_header_desc);
        if (catalogCategoryHeaderDesc == null) {
            throw missing(rootView, R.id.catalog_category_header_desc);
        }
        TextView catalogCategoryHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.catalog_category_header_title);
        if (catalogCategoryHeaderTitle == null) {
            throw missing(rootView, R.id.catalog_category_header_title);
        }
        return new CategoryHeaderBinding((LinearLayout) rootView, catalogCategoryHeaderDesc, catalogCategoryHeaderTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
