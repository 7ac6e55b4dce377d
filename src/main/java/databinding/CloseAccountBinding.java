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
    public final com.cydalia.ncc.NccDoubleTextItem contentView;
    public final faq.model.common.uitoolkit.widget.LceContainerLayout container;

    public CloseAccountBinding(RelativeLayout rootView, com.cydalia.ncc.NccDoubleTextItem contentView, faq.model.common.uitoolkit.widget.LceContainerLayout container) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.container = container;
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
        com.cydalia.ncc.NccDoubleTextItem contentView = ViewBindings.findChildViewById(rootView, R.id.content);
        if (contentView == null) {
            throw missing(rootView, R.id.content);
        }
        faq.model.common.uitoolkit.widget.LceContainerLayout container = ViewBindings.findChildViewById(rootView, R.id.close_account_container);
        if (container == null) {
            throw missing(rootView, R.id.close_account_container);
        }
        return new CloseAccountBinding((RelativeLayout) rootView, contentView, container);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
