package app.list.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/catalog_product_content.xml, written by hand (no view-binding generator runs in this build). */
public final class ProductContentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView catalogProductContentWebview;
    public final FrameLayout frameLayout2;
    /** The content web view under the name the product content screen reads it by. */
    public final WebView webView;

    public ProductContentBinding(FrameLayout rootView, WebView catalogProductContentWebview, FrameLayout frameLayout2) {
        this.rootView = rootView;
        this.catalogProductContentWebview = catalogProductContentWebview;
        this.webView = catalogProductContentWebview;
        this.frameLayout2 = frameLayout2;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ProductContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.catalog_product_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProductContentBinding bind(View rootView) {
        WebView catalogProductContentWebview = ViewBindings.findChildViewById(rootView, R.id.catalog_product_content_webview);
        if (catalogProductContentWebview == null) {
            throw missing(rootView, R.id.catalog_product_content_webview);
        }
        FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, R.id.frame_layout2);
        if (frameLayout2 == null) {
            throw missing(rootView, R.id.frame_layout2);
        }
        return new ProductContentBinding((FrameLayout) rootView, catalogProductContentWebview, frameLayout2);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
