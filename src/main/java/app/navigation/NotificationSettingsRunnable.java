/*
 * Applies a given LceContainerLayout view state to the root view of a notification settings
 * fragment when run.
 */
package app.navigation;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.notification.view.NotificationsSettingsFragment;

public final class NotificationSettingsRunnable implements Runnable {
  public final NotificationsSettingsFragment fragment;
  public final LceContainerLayout.ViewState viewState;

  public NotificationSettingsRunnable(NotificationsSettingsFragment notificationsSettingsFragment, LceContainerLayout.ViewState viewState) {
    this.fragment = notificationsSettingsFragment;
    this.viewState = viewState;
  }

  /**
   * requireView throws IllegalStateException when the fragment has no view, so this must run while
   * the fragment's view exists.
   */
  @Override // java.lang.Runnable
  public final void run() {
    // The fragment's view is its binding's root, the LceContainerLayout.
    ((LceContainerLayout) this.fragment.requireView()).setViewState(this.viewState);
  }
}
