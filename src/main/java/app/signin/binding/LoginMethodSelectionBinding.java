package app.signin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/login_method_selection.xml, written by hand (no view-binding generator runs in this build). */
public final class LoginMethodSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView appVersion;
    public final TextView selectMethodLabel;
    public final LinearLayout loginMethodContainer;
    public final LinearLayout availableLoginMethodContainer;
    public final TextView availableMethodLabel;

    public LoginMethodSelectionBinding(LinearLayout rootView, TextView appVersion, TextView selectMethodLabel, LinearLayout loginMethodContainer, LinearLayout availableLoginMethodContainer, TextView availableMethodLabel) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.selectMethodLabel = selectMethodLabel;
        this.loginMethodContainer = loginMethodContainer;
        this.availableLoginMethodContainer = availableLoginMethodContainer;
        this.availableMethodLabel = availableMethodLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginMethodSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginMethodSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_method_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LoginMethodSelectionBinding bind(View rootView) {
        TextView appVersion = ViewBindings.findChildViewById(rootView, R.id.app_version);
        if (appVersion == null) {
            throw missing(rootView, R.id.app_version);
        }
        TextView selectMethodLabel = ViewBindings.findChildViewById(rootView, R.id.select_method_label);
        if (selectMethodLabel == null) {
            throw missing(rootView, R.id.select_method_label);
        }
        LinearLayout loginMethodContainer = ViewBindings.findChildViewById(rootView, R.id.login_method_container);
        if (loginMethodContainer == null) {
            throw missing(rootView, R.id.login_method_container);
        }
        LinearLayout availableLoginMethodContainer = ViewBindings.findChildViewById(rootView, R.id.available_login_method_container);
        if (availableLoginMethodContainer == null) {
            throw missing(rootView, R.id.available_login_method_container);
        }
        TextView availableMethodLabel = ViewBindings.findChildViewById(rootView, R.id.available_method_label);
        if (availableMethodLabel == null) {
            throw missing(rootView, R.id.available_method_label);
        }
        return new LoginMethodSelectionBinding((LinearLayout) rootView, appVersion, selectMethodLabel, loginMethodContainer, availableLoginMethodContainer, availableMethodLabel);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
