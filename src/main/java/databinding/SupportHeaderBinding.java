package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/support_header.xml, written by hand (no view-binding generator runs in this build). */
public final class SupportHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView supportHeaderSubtitle;

    public final TextView supportHeaderTitle;

    public SupportHeaderBinding(LinearLayout rootView, TextView supportHeaderSubtitle, TextView supportHeaderTitle) {
        this.rootView = rootView;
        this.supportHeaderSubtitle = supportHeaderSubtitle;
        this.supportHeaderTitle = supportHeaderTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SupportHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SupportHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.support_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SupportHeaderBinding bind(View rootView) {
        TextView supportHeaderSubtitle = ViewBindings.findChildViewById(rootView, R.id.support_header_subtitle);
        if (supportHeaderSubtitle == null) {
            throw missing(rootView, R.id.support_header_subtitle);
        }
        TextView supportHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.support_header_title);
        if (supportHeaderTitle == null) {
            throw missing(rootView, R.id.support_header_title);
        }
        return new SupportHeaderBinding((LinearLayout) rootView, supportHeaderSubtitle, supportHeaderTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
