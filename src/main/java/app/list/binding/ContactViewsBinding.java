package app.list.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/contact_views.xml, written by hand (no view-binding generator runs in this build). */
public final class ContactViewsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView catalogItemContactDescription;
    public final TextView catalogItemContactGoToContactUsPage;
    public final ImageView catalogItemContactIcon;
    public final TextView catalogItemContactTitle;

    public ContactViewsBinding(RelativeLayout rootView, TextView catalogItemContactDescription, TextView catalogItemContactGoToContactUsPage, ImageView catalogItemContactIcon, TextView catalogItemContactTitle) {
        this.rootView = rootView;
        this.catalogItemContactDescription = catalogItemContactDescription;
        this.catalogItemContactGoToContactUsPage = catalogItemContactGoToContactUsPage;
        this.catalogItemContactIcon = catalogItemContactIcon;
        this.catalogItemContactTitle = catalogItemContactTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ContactViewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactViewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_views, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ContactViewsBinding bind(View rootView) {
        TextView catalogItemContactDescription = ViewBindings.findChildViewById(rootView, R.id.catalog_item_contact_description);
        if (catalogItemContactDescription == null) {
            throw missing(rootView, R.id.catalog_item_contact_description);
        }
        TextView catalogItemContactGoToContactUsPage = ViewBindings.findChildViewById(rootView, R.id.catalog_item_contact_go_to_contact_us_page);
        if (catalogItemContactGoToContactUsPage == null) {
            throw missing(rootView, R.id.catalog_item_contact_go_to_contact_us_page);
        }
        ImageView catalogItemContactIcon = ViewBindings.findChildViewById(rootView, R.id.catalog_item_contact_icon);
        if (catalogItemContactIcon == null) {
            throw missing(rootView, R.id.catalog_item_contact_icon);
        }
        TextView catalogItemContactTitle = ViewBindings.findChildViewById(rootView, R.id.catalog_item_contact_title);
        if (catalogItemContactTitle == null) {
            throw missing(rootView, R.id.catalog_item_contact_title);
        }
        return new ContactViewsBinding((RelativeLayout) rootView, catalogItemContactDescription, catalogItemContactGoToContactUsPage, catalogItemContactIcon, catalogItemContactTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
