package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/**
 * View binding of layout/account_settings_fragment.xml, written by hand (no view-binding generator
 * runs in this build). The root SwipeRefreshLayout is also [swipeRefresh].
 */
public final class AccountSettingsBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final LinearLayout accountSettings;
    public final SwipeRefreshLayout swipeRefresh;

    public AccountSettingsBinding(SwipeRefreshLayout rootView, LinearLayout accountSettings, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.accountSettings = accountSettings;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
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
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
        return new AccountSettingsBinding(swipeRefresh, accountSettings, swipeRefresh);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
