/*
 * A typed holder for one FragmentContainerView: the constructor keeps the given container in
 * rootView, and getRoot exposes that same instance as the layout root.
 */
package app.disputes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPanelBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  public FragmentPanelBinding(@NonNull FragmentContainerView container) {
    rootView = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
