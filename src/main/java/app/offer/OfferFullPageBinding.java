/*
 * A view binding for the offer full-page layout. inflate builds the view tree and looks up the
 * button container, the details WebView and two buttons. The constructor stores these views
 * together with the inflated root, and getRoot returns that root LinearLayout.
 */
package app.offer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccButton;

import nb.features.offer.R;

public final class OfferFullPageBinding implements ViewBinding {
    public final LinearLayout ctaButtonContainer;
    public final WebView detailsMessage;
    public final NccButton primaryCta;
    public final LinearLayout rootView;
    public final NccButton secondaryCta;

    public OfferFullPageBinding(WebView webView, LinearLayout linearLayout, LinearLayout linearLayout2, NccButton nccButton, NccButton nccButton2) {
        this.rootView = linearLayout;
        this.ctaButtonContainer = linearLayout2;
        this.detailsMessage = webView;
        this.primaryCta = nccButton;
        this.secondaryCta = nccButton2;
    }

    /**
     * The view is inflated without being attached to viewGroup, so it is not yet in the parent
     * when this returns.
     */
    public static OfferFullPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.offer_fullpage, viewGroup, false);
        // i always holds the id of the most recent lookup, so the exception below names the first
        // view that was missing.
        int i = R.id.cta_button_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (linearLayout != null) {
            i = R.id.offer_details_message;
            WebView webView = (WebView) ViewBindings.findChildViewById(inflate, i);
            if (webView != null) {
                i = R.id.primary_cta;
                NccButton nccButton = (NccButton) ViewBindings.findChildViewById(inflate, i);
                if (nccButton != null) {
                    i = R.id.secondary_cta;
                    NccButton nccButton2 = (NccButton) ViewBindings.findChildViewById(inflate, i);
                    if (nccButton2 != null) {
                        // The root is cast to LinearLayout, so the layout's top element must be a
                        // LinearLayout.
                        return new OfferFullPageBinding(webView, (LinearLayout) inflate, linearLayout, nccButton, nccButton2);
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
