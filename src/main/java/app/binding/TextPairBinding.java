/*
 * Keeps two TextViews given to the constructor; getRoot reports first, and second is reachable
 * only through its field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final TextView first;
    public final TextView second;

    public TextPairBinding(TextView first, TextView second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return first;
    }
}
