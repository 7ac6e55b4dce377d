/*
 * Binds an existing LinearLayout root and the NccActivityIndicator with id progressBar beneath it;
 * bind either returns both or throws.
 */
package app.bindings2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccActivityIndicator;

import nb.features.products_common.R;

public final class ProgressBarBinding implements ViewBinding {

    public final LinearLayout root;

    public final NccActivityIndicator progressBar;

    public static ProgressBarBinding bind(View rootView) {
        int viewId = R.id.progressBar;
        // The search covers rootView's descendants only, so the indicator must sit below the root.
        NccActivityIndicator progressBar = ViewBindings.findChildViewById(rootView, viewId);
        if (progressBar != null) {
            // A root of any type other than LinearLayout fails this cast with ClassCastException.
            return new ProgressBarBinding((LinearLayout) rootView, progressBar);
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ProgressBarBinding(LinearLayout root, NccActivityIndicator progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
