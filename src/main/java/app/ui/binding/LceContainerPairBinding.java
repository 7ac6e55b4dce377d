/*
 * Pairs two LceContainerLayout references, with the first one used as the root. The class has no
 * factory, so callers supply both views through the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import faq.model.common.uitoolkit.widget.LceContainerLayout;

import androidx.viewbinding.ViewBinding;

public final class LceContainerPairBinding implements ViewBinding {
  @NonNull
  public final LceContainerLayout rootView;

  /**
   * A second reference that the constructor may receive as the same object as rootView, since
   * nothing here requires them to differ.
   */
  @NonNull
  public final LceContainerLayout secondContainer;

  public LceContainerPairBinding(@NonNull LceContainerLayout rootView,
      @NonNull LceContainerLayout secondContainer) {
    this.rootView = rootView;
    this.secondContainer = secondContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
