package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of the app bar of layout/navigation_base_activity.xml (the views under
 * toolbar_layout), written by hand; RootLayoutBinding builds it.
 */
public final class ToolbarBinding implements ViewBinding {
    private final AppBarLayout rootView;
    public final Toolbar actionBar;
    public final TextView actionBarTitle;
    /** Same view as {@link #actionBarTitle}. */
    public final TextView titleText;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    /** The collapsing toolbar's content (collapsing_toolbar_content), which holds the top header. */
    public final FrameLayout headerContainer;
    /** The toolbar's icon row (toolbar_icons), at the toolbar's end. */
    public final LinearLayout toolbarIcons;
    /** The divider under the app bar (header_divider), faded in as the header collapses. */
    public final View headerDivider;

    public ToolbarBinding(AppBarLayout rootView, Toolbar actionBar, TextView actionBarTitle,
                          AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar,
                          FrameLayout collapsingToolbarContent, LinearLayout toolbarIcons,
                          View headerDivider) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarTitle = actionBarTitle;
        this.titleText = actionBarTitle;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.headerContainer = collapsingToolbarContent;
        this.toolbarIcons = toolbarIcons;
        this.headerDivider = headerDivider;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }
}
