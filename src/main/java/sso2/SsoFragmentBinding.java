/*
 * Inflates the sso_fragment layout, whose root is an LceContainerLayout, and wraps that root in a
 * view binding. inflate checks that the error and loading child views exist before it builds the
 * binding, and getRoot then hands the root back to the caller.
 */
package sso2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.featurescommon.R;

public final class SsoFragmentBinding implements ViewBinding {

    public final LceContainerLayout lceContainer;
    public final LceContainerLayout loadingContainer;

    public SsoFragmentBinding(LceContainerLayout lceContainerLayout, LceContainerLayout lceContainerLayout2) {
        this.lceContainer = lceContainerLayout;
        this.loadingContainer = lceContainerLayout2;
    }

    /**
     * Inflates without attaching to viewGroup (attachToRoot is false), so the caller must add the
     * root to a parent itself. The error and loading children are only checked for presence and
     * are not kept as fields.
     */
    public static SsoFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.sso_fragment, viewGroup, false);
        LceContainerLayout lceContainerLayout = (LceContainerLayout) inflate;
        int i = R.id.noi_error;
        NccError nccError = (NccError) ViewBindings.findChildViewById(inflate, i);
        if (nccError != null) {
            i = R.id.noi_loading;
            if (((NccActivityIndicator) ViewBindings.findChildViewById(inflate, i)) != null) {
                // Both fields receive the same inflated root view.
                return new SsoFragmentBinding(lceContainerLayout, lceContainerLayout);
            }
        }
        // i holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.lceContainer;
    }
}
