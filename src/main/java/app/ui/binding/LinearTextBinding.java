/*
 * Holds a LinearLayout root, a TextView and a nested BannerBinding for the included banner
 * content. The class is built only through its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import carousel.binding.BannerBinding;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding that owns its own banner views. Its root lies inside this layout, not at its
   * top.
   */
  @NonNull
  public final BannerBinding content;

  @NonNull
  public final TextView text;

  public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull BannerBinding content,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.content = content;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
