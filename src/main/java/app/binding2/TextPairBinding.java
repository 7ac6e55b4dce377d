/*
 * Holds a title TextView and a value TextView, passed in that order; getRoot returns the title
 * view itself, since no enclosing parent is stored.
 */
package app.binding2;

import viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

public final class TextPairBinding implements ViewBinding {
    public final TextView valueView;
    public final TextView titleView;

    public TextPairBinding(TextView textView, TextView textView2) {
        this.titleView = textView;
        this.valueView = textView2;
    }

    @Override
    public final View getRoot() {
        return this.titleView;
    }
}
