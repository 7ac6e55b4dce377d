/*
 * Holds the typed views of a scrolling list layout: two NestedScrollViews, an LceContainerLayout,
 * a nested SimpleLinearBinding header, the RecyclerView, a footer LinearLayout and an NccError
 * view. No view is looked up here; the caller supplies every one to the constructor.
 */
package app.list.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccError;

import faq.model.common.uitoolkit.widget.LceContainerLayout;

public final class ScrollableListBinding implements ViewBinding {
    public final NestedScrollView topScroll;
    public final NestedScrollView bottomScroll;
    public final LceContainerLayout contentContainer;
    public final SimpleLinearBinding headerSection;
    public final RecyclerView list;
    public final LinearLayout footer;
    public final NccError error;

    public ScrollableListBinding(NestedScrollView topScroll, NestedScrollView bottomScroll, LceContainerLayout contentContainer, SimpleLinearBinding headerSection, RecyclerView list, LinearLayout footer, NccError error) {
        this.topScroll = topScroll;
        this.bottomScroll = bottomScroll;
        this.contentContainer = contentContainer;
        this.headerSection = headerSection;
        this.list = list;
        this.footer = footer;
        this.error = error;
    }

    @Override
    public final View getRoot() {
        // The top scroll view is the root, so it is the view that gets attached to a parent or set
        // as content.
        return this.topScroll;
    }
}
