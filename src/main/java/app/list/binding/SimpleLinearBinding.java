/*
 * Minimal view binding whose only view is a LinearLayout, which getRoot returns as the root.
 */
package app.list.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleLinearBinding implements ViewBinding {
    public final LinearLayout root;

    public SimpleLinearBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
