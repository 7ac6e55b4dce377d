/*
 * Holds a ConstraintLayout root and a divider view. It is built directly through the constructor,
 * because the class has no factory that looks views up by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  // iconRightGo is accepted but not stored
  public ConstraintViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconRightGo,
      @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
