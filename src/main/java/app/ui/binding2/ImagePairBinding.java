/*
 * Holds two ImageViews passed in by its caller; getRoot returns the first, so the first icon
 * stands for the whole binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public ImagePairBinding(final ImageView firstIcon, final ImageView secondIcon) {
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  public final View getRoot() {
    return firstIcon;
  }
}
