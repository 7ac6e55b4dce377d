package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The app bar of layout/navigation_base_activity.xml (toolbar_layout) as the action-bar state
 * collectors see it, written by hand; RootLayoutBinding builds it from the same views as
 * {@link ToolbarBinding}.
 */
public final class AppBarBinding implements ViewBinding {
    private final AppBarLayout rootView;
    /** The app bar's direct child (collapsing_toolbar): shown or hidden with the action bar. */
    public final View actionBarView;
    /** The collapsing content (collapsing_toolbar_content), sized to show or drop the header. */
    public final FrameLayout actionBarContainer;
    /** The toolbar (action_bar). */
    public final Toolbar toolbar;
    /** The toolbar title (action_bar_title), whose alpha fades while the header collapses. */
    public final TextView fadingView;

    public AppBarBinding(AppBarLayout rootView, CollapsingToolbarLayout actionBarView,
                         FrameLayout actionBarContainer, Toolbar toolbar, TextView fadingView) {
        this.rootView = rootView;
        this.actionBarView = actionBarView;
        this.actionBarContainer = actionBarContainer;
        this.toolbar = toolbar;
        this.fadingView = fadingView;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }
}
