/*
 * Binds a layout made of a LinearLayout root and an NccStepIndicator. Both references are stored
 * as given, and getRoot returns the LinearLayout, not the indicator, as the top view.
 */
package app.disputes.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccStepIndicator;

public final class StepIndicatorBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final NccStepIndicator stepIndicator;

  public StepIndicatorBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull NccStepIndicator stepIndicator) {
    this.rootLayout = rootLayout;
    this.stepIndicator = stepIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
