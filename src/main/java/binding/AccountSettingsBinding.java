package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/account_settings_default_account_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountSettingsBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View defaultAccountSwitch;
    public final LceContainerLayout layout;

    public AccountSettingsBinding(LceContainerLayout rootView, View defaultAccountSwitch, LceContainerLayout layout) {
        this.rootView = rootView;
        this.defaultAccountSwitch = defaultAccountSwitch;
        this.layout = layout;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static AccountSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_settings_default_account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountSettingsBinding bind(View rootView) {
        View defaultAccountSwitch = ViewBindings.findChildViewById(rootView, R.id.default_account_switch);
        if (defaultAccountSwitch == null) {
            throw missing(rootView, R.id.default_account_switch);
        }
        LceContainerLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
        if (layout == null) {
            throw missing(rootView, R.id.layout);
        }
        return new AccountSettingsBinding((LceContainerLayout) rootView, defaultAccountSwitch, layout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
