/*
 * Inflates the panel layout into an NccPanel container and exposes its card root together with
 * seven child views. inflate adds the inflated root to parent and then resolves the children one
 * at a time by ID. The root is cast to MaterialCardView and returned through getRoot. Any child
 * that cannot be found ends the sequence early, and the method throws with that child's resource
 * name after the root has already been attached.
 */
package carousel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cydalia.ncc.NccPanel;
import com.cydalia.ncc.R;

public final class PanelBinding implements ViewBinding {

  /**
   * The inflated layout root. getRoot returns this card, not panelView, which is a child container
   * found by ID.
   */
  @NonNull public final MaterialCardView card;
  @NonNull public final ImageView cardImage;
  @NonNull public final CheckBox checkbox;
  @NonNull public final ImageButton closeButton;
  /**
   * Typed as TextView rather than a button class, so any TextView subclass under cta_button
   * satisfies the lookup.
   */
  @NonNull public final TextView ctaButton;
  @NonNull public final TextView descriptionText;
  @NonNull public final ConstraintLayout panelView;
  @NonNull public final TextView titleText;

  public PanelBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cardImage,
      @NonNull CheckBox checkbox, @NonNull ImageButton closeButton, @NonNull TextView ctaButton,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout panelView,
      @NonNull TextView titleText) {
    this.card = rootView;
    this.cardImage = cardImage;
    this.checkbox = checkbox;
    this.closeButton = closeButton;
    this.ctaButton = ctaButton;
    this.descriptionText = descriptionText;
    this.panelView = panelView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return card;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull NccPanel parent) {
    // attachToRoot is false, so root is the card itself; it is attached by the addView that
    // follows.
    View root = inflater.inflate(R.layout.ncc_panel, parent, false);
    parent.addView(root);
    // Tracks the ID being resolved. If checkbox is absent, for example, card_image was found, id
    // still holds R.id.checkbox, and the throw reports that name.
    int id;
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(root, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(root, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cta_button;
      TextView ctaButton = ViewBindings.findChildViewById(root, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(root, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.panel_view;
      ConstraintLayout panelView = ViewBindings.findChildViewById(root, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a MaterialCardView.
      return new PanelBinding((MaterialCardView) root, cardImage, checkbox, closeButton, ctaButton, descriptionText, panelView, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
