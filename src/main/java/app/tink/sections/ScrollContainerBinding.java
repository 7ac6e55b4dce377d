/*
 * Groups the views of a scrolling screen: a ScrollView root, an LceContainerLayout, two nested
 * section bindings and a RecyclerView, all passed ready-made to the constructor. getRoot returns
 * only the ScrollView; the nested bindings each expose their own LinearLayout root.
 */
package app.tink.sections;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import androidx.viewbinding.ViewBinding;

public final class ScrollContainerBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;

    @NonNull public final LceContainerLayout container;
    /**
     * Nested bindings are kept whole, so their roots are reached as firstSection.rootView and
     * secondSection.rootView.
     */
    @NonNull public final SectionBinding firstSection;
    @NonNull public final ContentBinding secondSection;
    @NonNull public final RecyclerView list;

    public ScrollContainerBinding(@NonNull ScrollView rootView,
                                  @NonNull LceContainerLayout container, @NonNull SectionBinding firstSection,
                                  @NonNull ContentBinding secondSection, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.container = container;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
