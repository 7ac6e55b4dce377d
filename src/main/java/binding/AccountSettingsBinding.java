package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/account_settings_default_account_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountSettingsBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    /** The default-account switch row (id default_account_switch). */
    public final NccDoubleTextItem defaultAccountItem;
    /** The container whose loading, content and error state is switched; the root itself. */
    public final LceContainerLayout contentLayout;

    public AccountSettingsBinding(LceContainerLayout rootView, NccDoubleTextItem defaultAccountItem, LceContainerLayout contentLayout) {
        this.rootView = rootView;
        this.defaultAccountItem = defaultAccountItem;
        this.contentLayout = contentLayout;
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
        NccDoubleTextItem defaultAccountItem = ViewBindings.findChildViewById(rootView, R.id.default_account_switch);
        if (defaultAccountItem == null) {
            throw missing(rootView, R.id.default_account_switch);
        }
        return new AccountSettingsBinding((LceContainerLayout) rootView, defaultAccountItem, (LceContainerLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
