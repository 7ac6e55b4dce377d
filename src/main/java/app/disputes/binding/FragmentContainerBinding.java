/*
 * Wraps a single FragmentContainerView as a view binding and holds no other views, so the
 * constructor stores that view and getRoot returns it.
 */
package app.disputes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull public final FragmentContainerView rootView;

  public FragmentContainerBinding(
      @NonNull FragmentContainerView container) {
    this.rootView = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
