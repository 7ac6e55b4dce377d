/*
 * Binds the root screen layout: bind walks the view tree under an NbRootLayout, finding each
 * required child by id, and builds a ToolbarBinding from the app bar subtree before wrapping
 * everything in a RootLayoutBinding. Each lookup nests inside the previous one's null check, so
 * the first missing view ends the walk. The constructor also derives an AppBarBinding from the
 * toolbar binding's views, so both bindings refer to the same app bar views. A missing view raises
 * a NullPointerException naming the id's resource.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;

import faq.model.common.uitoolkit.R;
import faq.model.common.uitoolkit.minimizedlabel.MinimizedLabel;
import faq.model.common.uitoolkit.widget.NbRootLayout;

public final class RootLayoutBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to NbRootLayout.
   */
  public final NbRootLayout rootLayout;

  public final FrameLayout bannerLayout;

  public final ConstraintLayout blockingOverlay;

  public final NccButton cancelButton;

  public final FrameLayout progressBarContainer;

  public final LinearLayout contentStack;

  public final FrameLayout demoModeContainer;

  public final MinimizedLabel minimizedLabel;

  public final FrameLayout navigationContentFrame;

  public final CoordinatorLayout navigationCoordinator;

  /**
   * Built in bind from the views found under the toolbar_layout subtree.
   */
  public final ToolbarBinding toolbarLayout;

  /** The same app bar views as {@link #toolbarLayout}, as the action-bar collectors name them. */
  public final AppBarBinding appBarBinding;

  public RootLayoutBinding(
      final NbRootLayout rootLayout,
      final FrameLayout bannerLayout,
      final ConstraintLayout blockingOverlay,
      final NccButton cancelButton,
      final FrameLayout progressBarContainer,
      final LinearLayout contentStack,
      final FrameLayout demoModeContainer,
      final MinimizedLabel minimizedLabel,
      final FrameLayout navigationContentFrame,
      final CoordinatorLayout navigationCoordinator,
      final ToolbarBinding toolbarLayout
  ) {
    this.rootLayout = rootLayout;
    this.bannerLayout = bannerLayout;
    this.blockingOverlay = blockingOverlay;
    this.cancelButton = cancelButton;
    this.progressBarContainer = progressBarContainer;
    this.contentStack = contentStack;
    this.demoModeContainer = demoModeContainer;
    this.minimizedLabel = minimizedLabel;
    this.navigationContentFrame = navigationContentFrame;
    this.navigationCoordinator = navigationCoordinator;
    this.toolbarLayout = toolbarLayout;
    // Built from fields of toolbarLayout, so toolbarLayout must not be null; the AppBarBinding
    // receives the same view objects instead of looking them up again.
    this.appBarBinding = new AppBarBinding(toolbarLayout.appBarLayout,
        toolbarLayout.collapsingToolbar, toolbarLayout.headerContainer, toolbarLayout.actionBar,
        toolbarLayout.actionBarTitle);
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: root is the inflated root of this layout and is an NbRootLayout. Every lookup
   * outside the toolbar subtree searches below root, and all must succeed before a binding is
   * returned.
   */
  public static RootLayoutBinding bind(final View root) {
    // Holds the ID of the view currently being looked up, for the error message.
    int id = R.id.background_image;
    final var backgroundImage = (ImageView) ViewBindings.findChildViewById(root, id);
    if (backgroundImage != null) {
      id = R.id.banner_layout;
      final var bannerLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (bannerLayout != null) {
        id = R.id.blocking_overlay;
        final var blockingOverlay = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (blockingOverlay != null) {
          id = R.id.blocking_overlay_cancel_button;
          final var cancelButton = (NccButton) ViewBindings.findChildViewById(root, id);
          if (cancelButton != null) {
            id = R.id.blocking_overlay_progress_bar;
            final var progressBar = (NccActivityIndicator) ViewBindings.findChildViewById(root, id);
            if (progressBar != null) {
              id = R.id.blocking_overlay_progress_bar_container;
              final var progressBarContainer
                  = (FrameLayout) ViewBindings.findChildViewById(root, id);
              if (progressBarContainer != null) {
                // The cast happens only after the overlay children are found; if root is not an
                // NbRootLayout it throws ClassCastException rather than the missing-view error.
                final var rootLayout = (NbRootLayout) root;

                id = R.id.content_stack;
                final var contentStack = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (contentStack != null) {
                  id = R.id.demo_mode_label;
                  final var demoModeContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                  if (demoModeContainer != null) {
                    id = R.id.minimized_label;
                    final var minimizedLabel = (MinimizedLabel) ViewBindings.findChildViewById(root, id);
                    if (minimizedLabel != null) {
                      id = R.id.navigation_content_frame;
                      final var navigationContentFrame
                          = (FrameLayout) ViewBindings.findChildViewById(root, id);
                      if (navigationContentFrame != null) {
                        id = R.id.navigation_coordinator;
                        final var navigationCoordinator
                            = (CoordinatorLayout) ViewBindings.findChildViewById(root, id);
                        if (navigationCoordinator != null) {
                          id = R.id.toolbar_layout;
                          // Kept as a plain View because its own children are searched under it
                          // rather than under root; it is cast to AppBarLayout only after the
                          // action bar and title are found.
                          final View toolbarLayoutView = ViewBindings.findChildViewById(root, id);
                          if (toolbarLayoutView != null) {
                            // Toolbar children use their own id variable so a failure inside this
                            // subtree reports the child id and resolves its name through the
                            // toolbar view's resources, leaving id at toolbar_layout.
                            int toolbarChildId = R.id.action_bar;
                            final var actionBar = (Toolbar) ViewBindings.findChildViewById(toolbarLayoutView, toolbarChildId);
                            if (actionBar != null) {
                              toolbarChildId = R.id.action_bar_title;
                              final var actionBarTitle = (TextView) ViewBindings.findChildViewById(toolbarLayoutView, toolbarChildId);
                              if (actionBarTitle != null) {
                                // The toolbar layout view is itself the AppBarLayout; it is passed
                                // twice to ToolbarBinding below.
                                final var appBarLayout = (AppBarLayout) toolbarLayoutView;

                                toolbarChildId = R.id.collapsing_toolbar;
                                final var collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(toolbarLayoutView, toolbarChildId);
                                if (collapsingToolbar != null) {
                                  toolbarChildId = R.id.collapsing_toolbar_content;
                                  final var collapsingToolbarContent = (FrameLayout) ViewBindings.findChildViewById(toolbarLayoutView, toolbarChildId);
                                  if (collapsingToolbarContent != null) {
                                    toolbarChildId = R.id.toolbar_icons;
                                    final var toolbarIcons = (LinearLayout) ViewBindings.findChildViewById(toolbarLayoutView, toolbarChildId);
                                    if (toolbarIcons != null) {
                                      toolbarChildId = R.id.header_divider;
                                      final View headerDivider = ViewBindings.findChildViewById(toolbarLayoutView, toolbarChildId);
                                      if (headerDivider != null) {
                                      // Argument order must match ToolbarBinding's constructor,
                                      // with appBarLayout filling two parameters.
                                      final var toolbarLayout = new ToolbarBinding(
                                          appBarLayout, actionBar, actionBarTitle, appBarLayout, collapsingToolbar, collapsingToolbarContent, toolbarIcons, headerDivider);
                                      return new RootLayoutBinding(rootLayout, bannerLayout,
                                          blockingOverlay, cancelButton, progressBarContainer,
                                          contentStack, demoModeContainer, minimizedLabel,
                                          navigationContentFrame, navigationCoordinator, toolbarLayout);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                            // Reached only when a toolbar child lookup fails, and toolbarChildId
                            // still holds the id that failed. Example: action_bar found but
                            // action_bar_title missing leaves toolbarChildId at action_bar_title,
                            // so the message names that resource.
                            final var resourceName = toolbarLayoutView.getResources()
                                .getResourceName(toolbarChildId);
                            throw new NullPointerException("Missing required view with ID: "
                                .concat(resourceName));
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Reached when any lookup outside the toolbar children fails, including toolbar_layout itself;
    // id holds the last id tried. Example: if demo_mode_label is missing, id was set to it just
    // before the failing lookup, so the message names that resource.
    final var resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
