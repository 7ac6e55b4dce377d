/*
 * View binding that keeps a caller-supplied ConstraintLayout as its root together with a status
 * TextView.
 */
package status2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatusViewBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView statusText;

    public StatusViewBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootLayout = constraintLayout;
        this.statusText = textView;
    }

    @Override
    public final View getRoot() {
        // Returns the constraint layout, never the status text view.
        return this.rootLayout;
    }
}
