/*
 * View binding holding a root TextView and a secondary TextView. It is created only through its
 * constructor, and getRoot returns the root.
 */
package app.home.ui2;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class LabelPairBinding implements ViewBinding {
    public final TextView secondaryText;
    public final TextView rootView;

    public LabelPairBinding(TextView rootView, TextView secondaryText) {
        this.rootView = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
