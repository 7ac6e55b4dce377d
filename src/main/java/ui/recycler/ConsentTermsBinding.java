package ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;

/** View binding of layout/consent_terms_layout.xml, written by hand (no view-binding generator runs in this build). */
public final class ConsentTermsBinding implements ViewBinding {
    private final WebView rootView;
    public final LinearLayout view0;
    public final LinearLayout buttonsLayout;
    public final NccButton acceptButton;
    public final NccButton logoutButton;

    public ConsentTermsBinding(WebView rootView, LinearLayout view0, LinearLayout buttonsLayout, NccButton acceptButton, NccButton logoutButton) {
        this.rootView = rootView;
        this.view0 = view0;
        this.buttonsLayout = buttonsLayout;
        this.acceptButton = acceptButton;
        this.logoutButton = logoutButton;
    }

    @Override
    public WebView getRoot() {
        return rootView;
    }

    public static ConsentTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConsentTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_terms_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ConsentTermsBinding bind(View rootView) {
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.consent_terms_details_web_view);
        if (webView == null) {
            throw missing(rootView, R.id.consent_terms_details_web_view);
        }
        LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, R.id.buttons_layout);
        if (buttonsLayout == null) {
            throw missing(rootView, R.id.buttons_layout);
        }
        NccButton acceptButton = ViewBindings.findChildViewById(rootView, R.id.accept_button);
        if (acceptButton == null) {
            throw missing(rootView, R.id.accept_button);
        }
        NccButton logoutButton = ViewBindings.findChildViewById(rootView, R.id.logout_button);
        if (logoutButton == null) {
            throw missing(rootView, R.id.logout_button);
        }
        return new ConsentTermsBinding(webView, (LinearLayout) rootView, buttonsLayout, acceptButton, logoutButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
