/*
 * Binds an inflated shimmer loading view, a LinearLayout holding a loading text and a
 * ShimmerAnimation. InsightsBudgetsContentBinding calls bind on its wait child to build the nested
 * binding it stores. A missing child id fails with NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import faq.model.common.uitoolkit.widget.ShimmerAnimation;
import nb.features.pfm.R;

public final class ShimmerLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ShimmerAnimation shimmerAnimation;

  public ShimmerLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText,
      @NonNull ShimmerAnimation shimmerAnimation) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.shimmerAnimation = shimmerAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The caller passes the already inflated root. Nothing is inflated or attached here.
   */
  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // loading_text is checked before shimmer_animation. If both are missing, only loading_text
      // is named.
      id = R.id.loading_text;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.shimmer_animation;
      ShimmerAnimation shimmerAnimation = (ShimmerAnimation) ViewBindings.findChildViewById(rootView, id);
      if (shimmerAnimation == null) {
        break missingId;
      }

      // The root cast runs last, so a root of another type fails with ClassCastException rather
      // than the missing-id message.
      return new ShimmerLoadingBinding((LinearLayout) rootView, loadingText, shimmerAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
