/*
 * View binding that keeps the ConstraintLayout it is built with and returns it as the root, so
 * callers reach child views through that layout.
 */
package app.ui.binding3;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {
  public final ConstraintLayout constraintLayout;

  public ConstraintBinding(ConstraintLayout constraintLayout, ComposeView view) {
      this.constraintLayout = constraintLayout;
  }

  @Override
  public final View getRoot() {
    return constraintLayout;
  }
}
