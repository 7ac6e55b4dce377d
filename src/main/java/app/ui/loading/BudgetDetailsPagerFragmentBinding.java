package app.ui.loading;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.NavigationBarBinding;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/**
 * View binding of layout/budget_details_pager_fragment.xml, written by hand (no view-binding
 * generator runs in this build). BudgetDetailsFragment2 looks the views up and passes them in.
 * The root LceContainerLayout is also the container whose content state the screen switches.
 */
public final class BudgetDetailsPagerFragmentBinding implements ViewBinding {
    @NonNull
    private final LceContainerLayout rootView;
    @NonNull
    public final NavigationBarBinding navigationBar;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final View errorIcon;
    @NonNull
    public final LceContainerLayout lceContainer;

    public BudgetDetailsPagerFragmentBinding(@NonNull LceContainerLayout rootView,
            @NonNull NavigationBarBinding navigationBar, @NonNull ViewPager2 viewPager,
            @NonNull View errorIcon, @NonNull LceContainerLayout lceContainer) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.viewPager = viewPager;
        this.errorIcon = errorIcon;
        this.lceContainer = lceContainer;
    }

    @Override
    @NonNull
    public LceContainerLayout getRoot() {
        return rootView;
    }
}
