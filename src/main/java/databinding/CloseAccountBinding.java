package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/account_settings_close_account_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CloseAccountBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View contentView;
    public final View containerView;

    public CloseAccountBinding(RelativeLayout rootView, View contentView, View containerView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.containerView = containerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CloseAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CloseAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_settings_close_account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CloseAccountBinding bind(View rootView) {
        View contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
        if (contentView == null) {
            throw missing(rootView, R.id.content_view);
        }
        View containerView = ViewBindings.findChildViewById(rootView, R.id.container_view);
        if (containerView == null) {
            throw missing(rootView, R.id.container_view);
        }
        return new CloseAccountBinding((RelativeLayout) rootView, contentView, containerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
