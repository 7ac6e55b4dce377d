/*
 * A binding whose only member is a FragmentContainerView, which is both the stored field and the
 * root that getRoot returns to callers.
 */
package app.disputes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public FragmentHostBinding(
      @NonNull FragmentContainerView container) {
    this.rootView = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
