/*
 * Holds typed references to the child views of a banner layout, so callers reach each one without
 * repeated lookups. The static bind method works on a root view that is already inflated. It looks
 * up five children by resource ID in a fixed order and builds the binding only once all five are
 * found. The first lookup that returns null exits the labeled block, and the method throws an
 * exception naming that resource.
 */
package carousel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.R;

public final class BannerBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot hands back this same object.
   */
  @NonNull public final ConstraintLayout root;
  @NonNull public final TextView bodyText;
  @NonNull public final ImageButton closeButton;
  @NonNull public final NccButton ctaButton;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView primaryLabel;

  public BannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull ImageButton closeButton, @NonNull NccButton ctaButton,
      @NonNull ImageView imageView, @NonNull TextView primaryLabel) {
    this.root = rootView;
    this.bodyText = bodyText;
    this.closeButton = closeButton;
    this.ctaButton = ctaButton;
    this.imageView = imageView;
    this.primaryLabel = primaryLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the child that was
    // not found.
    int id;
    // Every null check breaks out of this block, skipping the return and falling through to the
    // throw below.
    missingId: {
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cta_button;
      NccButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primary_label;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // even when all five children exist.
      return new BannerBinding((ConstraintLayout) rootView, bodyText, closeButton, ctaButton, imageView, primaryLabel);
    }
    // getResourceName turns the failing int ID into its full package:type/entry name, such as one
    // ending in id/close_button, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
