package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/account_settings_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout accountSettings;
    public final View view1;

    public AccountSettingsBinding(LinearLayout rootView, LinearLayout accountSettings, View view1) {
        this.rootView = rootView;
        this.accountSettings = accountSettings;
        this.view1 = view1;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountSettingsBinding bind(View rootView) {
        LinearLayout accountSettings = ViewBindings.findChildViewById(rootView, R.id.account_settings);
        if (accountSettings == null) {
            throw missing(rootView, R.id.account_settings);
        }
        View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw missing(rootView, R.id.view1);
        }
        return new AccountSettingsBinding((LinearLayout) rootView, accountSettings, view1);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
