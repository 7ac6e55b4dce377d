/*
 * Pairs a RelativeLayout root with one ImageView; with no bind or inflate method, callers must
 * pass both views to the constructor themselves.
 */
package carousel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconBinding implements ViewBinding {

  @NonNull public final RelativeLayout root;
  @NonNull public final ImageView imageView;

  public IconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView) {
    this.root = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
