/*
 * View binding holding a NestedScrollView and a RecyclerView, with the scroll view serving as
 * root.
 */
package app.ui.scroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

//@formatter:off
public final class ScrollBinding implements ViewBinding {
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;

    public ScrollBinding(final NestedScrollView scrollView, final RecyclerView recyclerView) {
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    /**
     * The RecyclerView is never returned here; code that needs it reads the recyclerView field.
     */
    public final View getRoot() {
        return this.scrollView;
    }
}
