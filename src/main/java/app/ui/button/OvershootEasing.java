/*
 * Adapts Android's OvershootInterpolator to Compose's Easing, building a new default interpolator
 * on every transform call.
 */
package app.ui.button;

import android.view.animation.OvershootInterpolator;
import androidx.compose.animation.core.Easing;

// Custom easing based on overshoot interpolation.
public final class OvershootEasing implements Easing {
  @Override
  public float transform(float input) {
    return new OvershootInterpolator().getInterpolation(input);
  }
}
