/*
 * Inflates the image card layout into a TextChatImageCard and binds its four required children,
 * throwing if any is absent. The returned binding exposes the details row, the error icon and
 * text, and the image. The card root is stored in both root and card.
 */
package ui.textchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.cydalia.ncc.NccDoubleTextItem;

import nb.features.textchat.R;
import nb.features.textchat.view.TextChatImageCard;

public final class TextChatImageCardBinding implements ViewBinding {
   public final MaterialCardView root;
   public final NccDoubleTextItem details;
   public final ImageView errorIcon;
   public final TextView errorText;
   public final ShapeableImageView image;
   public final MaterialCardView card;

   public TextChatImageCardBinding(MaterialCardView root, NccDoubleTextItem details, ImageView errorIcon, TextView errorText, ShapeableImageView image, MaterialCardView card) {
      this.root = root;
      this.details = details;
      this.errorIcon = errorIcon;
      this.errorText = errorText;
      this.image = image;
      this.card = card;
   }

   public static TextChatImageCardBinding inflate(LayoutInflater inflater, TextChatImageCard parent) {
      // Passing false means inflate does not attach the view, but the parent still supplies layout
      // params. The next line adds the view to the parent itself, so it is already attached before
      // any child lookup can throw.
      View view = inflater.inflate(R.layout.text_chat_image_card, parent, false);
      parent.addView(view);
      // Each successful lookup moves id to the next required ID, so after a miss id names the
      // first missing child. For example, if details and error_icon are found but error_text is
      // not, the message names error_text.
      int id = R.id.details;
      NccDoubleTextItem detailsItem = (NccDoubleTextItem) ViewBindings.findChildViewById(view, id);
      if (detailsItem != null) {
         id = R.id.error_icon;
         ImageView errorIconView = (ImageView) ViewBindings.findChildViewById(view, id);
         if (errorIconView != null) {
            id = R.id.error_text;
            TextView errorTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (errorTextView != null) {
               id = R.id.image;
               ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
               if (imageView != null) {
                  // The inflated root serves as both the card and the binding root. It must be a
                  // MaterialCardView or the cast throws.
                  MaterialCardView cardView = (MaterialCardView) view;
                  return new TextChatImageCardBinding(cardView, detailsItem, errorIconView, errorTextView, imageView, cardView);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
