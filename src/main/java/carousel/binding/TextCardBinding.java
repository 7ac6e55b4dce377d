/*
 * Binds an already inflated text card by looking up eight children by ID: a spacer, close and
 * action controls, an icon, a text container and three text labels. Unlike the bindings that
 * inflate, this one keeps the root as a plain View with no cast, so any root view type is
 * accepted. The lookups run in a fixed order and stop at the first child not found, which triggers
 * a NullPointerException carrying that child's resource name.
 */
package carousel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.R;

public final class TextCardBinding implements ViewBinding {

  /**
   * Declared as View rather than a layout class, because bind stores rootView exactly as given,
   * without a cast.
   */
  @NonNull public final View root;
  @NonNull public final Space bottomMargin;
  @NonNull public final ImageButton closeButton;
  @NonNull public final TextView ctaButton;
  @NonNull public final TextView fullTextLabel;
  @NonNull public final ImageView iconView;
  @NonNull public final FrameLayout textLayout;
  @NonNull public final TextView titleLabel;
  /**
   * The truncated and full text labels are separate views, and each is looked up and required on
   * its own.
   */
  @NonNull public final TextView truncatedTextLabel;

  public TextCardBinding(@NonNull View rootView, @NonNull Space bottomMargin,
      @NonNull ImageButton closeButton, @NonNull TextView ctaButton,
      @NonNull TextView fullTextLabel, @NonNull ImageView iconView,
      @NonNull FrameLayout textLayout, @NonNull TextView titleLabel,
      @NonNull TextView truncatedTextLabel) {
    this.root = rootView;
    this.bottomMargin = bottomMargin;
    this.closeButton = closeButton;
    this.ctaButton = ctaButton;
    this.fullTextLabel = fullTextLabel;
    this.iconView = iconView;
    this.textLayout = textLayout;
    this.titleLabel = titleLabel;
    this.truncatedTextLabel = truncatedTextLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TextCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the throw after the block reports the right one. If
    // icon_view is missing, for example, the four lookups before it have succeeded and id names
    // icon_view.
    int id;
    missingId: {
      id = R.id.bottom_margin;
      Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cta_button;
      TextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.full_text_label;
      TextView fullTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (fullTextLabel == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      // The spacer, text container and labels each carry their declared type through the generic
      // lookup, so a type mismatch shows up as ClassCastException on assignment, not as a break.
      FrameLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.truncated_text_label;
      TextView truncatedTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (truncatedTextLabel == null) {
        break missingId;
      }

      return new TextCardBinding(rootView, bottomMargin, closeButton, ctaButton, fullTextLabel, iconView, textLayout, titleLabel, truncatedTextLabel);
    }
    // Reached only through a break. The full resource name of the missing child is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
