package app.support.faq2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;

/** View binding of layout/support_header_with_search.xml, written by hand (no view-binding generator runs in this build). */
public final class SupportHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View buffer;
    public final View overlap;
    public final NccInputField supportHeaderSearchField;
    public final TextView supportHeaderSearchTitle;
    public final TextView supportHeaderTitle;

    public SupportHeaderBinding(ConstraintLayout rootView, View buffer, View overlap, NccInputField supportHeaderSearchField, TextView supportHeaderSearchTitle, TextView supportHeaderTitle) {
        this.rootView = rootView;
        this.buffer = buffer;
        this.overlap = overlap;
        this.supportHeaderSearchField = supportHeaderSearchField;
        this.supportHeaderSearchTitle = supportHeaderSearchTitle;
        this.supportHeaderTitle = supportHeaderTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SupportHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SupportHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.support_header_with_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SupportHeaderBinding bind(View rootView) {
        View buffer = ViewBindings.findChildViewById(rootView, R.id.buffer);
        if (buffer == null) {
            throw missing(rootView, R.id.buffer);
        }
        View overlap = ViewBindings.findChildViewById(rootView, R.id.overlap);
        if (overlap == null) {
            throw missing(rootView, R.id.overlap);
        }
        NccInputField supportHeaderSearchField = ViewBindings.findChildViewById(rootView, R.id.support_header_search_field);
        if (supportHeaderSearchField == null) {
            throw missing(rootView, R.id.support_header_search_field);
        }
        TextView supportHeaderSearchTitle = ViewBindings.findChildViewById(rootView, R.id.support_header_search_title);
        if (supportHeaderSearchTitle == null) {
            throw missing(rootView, R.id.support_header_search_title);
        }
        TextView supportHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.support_header_title);
        if (supportHeaderTitle == null) {
            throw missing(rootView, R.id.support_header_title);
        }
        return new SupportHeaderBinding((ConstraintLayout) rootView, buffer, overlap, supportHeaderSearchField, supportHeaderSearchTitle, supportHeaderTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
