/*
 * Pairs a FrameLayout root with one NccButton. The class is built only through its constructor,
 * and getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccButton;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NccButton button;

  public FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull NccButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
