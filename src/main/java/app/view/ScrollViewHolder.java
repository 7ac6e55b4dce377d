/*
 * View binding whose root is a ScrollView; getRoot returns that same ScrollView instance.
 */
package app.view;

import android.view.View;
import android.widget.ScrollView;

import com.cydalia.ncc.NccSingleTextItem;
import androidx.viewbinding.ViewBinding;

public final class ScrollViewHolder implements ViewBinding {
    /**
     * Root view supplied at construction and returned by getRoot.
     */
    public final ScrollView rootView;

    public ScrollViewHolder(ScrollView rootView, NccSingleTextItem item) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
