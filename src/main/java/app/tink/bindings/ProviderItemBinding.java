/*
 * Binds an already inflated provider row. bind checks the checkmark id and then the provider image
 * id, and wraps both with the root cast to ConstraintLayout. Nothing is inflated or attached here,
 * so the caller creates the view and decides where it goes.
 */
package app.tink.bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import nb.features.tink_common.R;
import androidx.viewbinding.ViewBinding;

public final class ProviderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView providerImage;

  public ProviderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkmark,
      @NonNull ImageView providerImage) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.providerImage = providerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderItemBinding bind(@NonNull View rootView) {
    // The order decides which id is reported: if both views are missing, the checkmark is named,
    // because the chain stops at the first null.
    int viewId = R.id.tink_checkmark;
    ImageView checkmark = (ImageView) E3.ViewFinder.findChild(rootView, viewId);
    if(checkmark != null) {
      viewId = R.id.tink_provider_image;
      ImageView providerImage = (ImageView) E3.ViewFinder.findChild(rootView, viewId);
      if(providerImage != null) {
        return new ProviderItemBinding((ConstraintLayout) rootView, checkmark, providerImage);
      }
    }
    // The message names the id held in viewId at the check that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
