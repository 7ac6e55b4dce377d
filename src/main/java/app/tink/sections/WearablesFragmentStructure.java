package app.tink.sections;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View bindings of the wearables screens' main layout (wearables_fragment).
 */
public final class WearablesFragmentStructure {
    private WearablesFragmentStructure() {
    }

    /**
     * wearables_fragment: the ScrollView root, the loading/content container, the empty-state
     * section (first), the error-state section (second) and the token list.
     */
    public static final class WearablesFragment implements ViewBinding {
        @NonNull
        public final ScrollView rootView;
        @NonNull
        public final LceContainerLayout container;
        @NonNull
        public final SectionBinding firstSection;
        @NonNull
        public final ContentBinding secondSection;
        @NonNull
        public final RecyclerView list;

        public WearablesFragment(@NonNull ScrollView rootView, @NonNull LceContainerLayout container,
                @NonNull SectionBinding firstSection, @NonNull ContentBinding secondSection,
                @NonNull RecyclerView list) {
            this.rootView = rootView;
            this.container = container;
            this.firstSection = firstSection;
            this.secondSection = secondSection;
            this.list = list;
        }

        @Override
        @NonNull
        public ScrollView getRoot() {
            return rootView;
        }
    }
}
