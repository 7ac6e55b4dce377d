package app.ui.listeners2;

import androidx.fragment.app.Fragment;

import faq.model.common.uitoolkit.widget.LceContainerLayout;

public final class LoadingStateRunnable implements Runnable {
  public final LceContainerLayout container;
  public final boolean loading;
  public final PaymentInfoFragment fragment;

  public LoadingStateRunnable(LceContainerLayout container, boolean loading, PaymentInfoFragment fragment) {
    this.container = container;
    this.loading = loading;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    boolean loading = this.loading;
    // true shows the loading state only; false shows content and also restores the scroll offset.
    LceContainerLayout.ViewState state = loading ? LceContainerLayout.ViewState.LOADING : LceContainerLayout.ViewState.CONTENT;
    container.setState(state);
    if (!loading) {
      PaymentInfoFragment fragment = this.fragment;
      // A scroll is posted only when the parent fragment is a CrossborderFormFragment; otherwise,
      // including null, only the state changes.
      Fragment parent = fragment.getParentFragment();
      CrossborderFormFragment formFragment;
      if (parent instanceof CrossborderFormFragment) {
        formFragment = (CrossborderFormFragment) parent;
      } else {
        formFragment = null;
      }
      // Restore the parent form's scroll position once content is shown
      if (formFragment != null) {
        int offset = fragment.getScrollPosition();
        // Posting defers the scroll to a later turn of the UI thread. The offset is captured now,
        // while ScrollToOffsetRunnable rereads the binding when it runs.
        formFragment.getBinding().crossborderFormScroll.post(new ScrollToOffsetRunnable(formFragment, offset));
      }
    }
  }
}
