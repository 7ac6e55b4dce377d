/*
 * View binding that pairs a ConstraintLayout root with one CompoundTextView; getRoot returns the
 * ConstraintLayout, so the text view is reached through its field.
 */
package rows;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import faq.model.common.uitoolkit.widget.CompoundTextView;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final CompoundTextView text;

    public ConstraintTextBinding(ConstraintLayout container, CompoundTextView text) {
        this.container = container;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
