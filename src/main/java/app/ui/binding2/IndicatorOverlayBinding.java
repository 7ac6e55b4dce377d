/*
 * Pairs a FrameLayout, returned as the binding root, with an NccActivityIndicator; both are
 * supplied by the caller and stored without lookup or checks.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccActivityIndicator;

public final class IndicatorOverlayBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final NccActivityIndicator progressIndicator;

  public IndicatorOverlayBinding(
      final FrameLayout rootLayout,
      final NccActivityIndicator progressIndicator
  ) {
    this.rootLayout = rootLayout;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
