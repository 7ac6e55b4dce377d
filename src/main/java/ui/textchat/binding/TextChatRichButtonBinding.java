/*
 * Inflates the rich button layout straight into a TextChatRichButton and binds badge, three text
 * lines, the left icon group, the container and the right icon, with the button itself as root.
 * Lookups run against the button because the layout is attached to it. The left icon sits in its
 * own nested layout and is checked separately, with its own error, before the remaining lookups.
 */
package ui.textchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.textchat.R;
import nb.features.textchat.view.TextChatRichButton;

public final class TextChatRichButtonBinding implements ViewBinding {
   public final ViewGroup root;
   public final ComposeView badge;
   public final TextView firstLineText;
   public final RichButtonIcons leftIcon;
   public final LinearLayout richButtonContainer;
   public final ImageView rightIcon;
   public final TextView secondLineText;
   public final TextView thirdLineText;

   public TextChatRichButtonBinding(ViewGroup root, ComposeView badge, TextView firstLineText, RichButtonIcons leftIcon, LinearLayout richButtonContainer, ImageView rightIcon, TextView secondLineText, TextView thirdLineText) {
      this.root = root;
      this.badge = badge;
      this.firstLineText = firstLineText;
      this.leftIcon = leftIcon;
      this.richButtonContainer = richButtonContainer;
      this.rightIcon = rightIcon;
      this.secondLineText = secondLineText;
      this.thirdLineText = thirdLineText;
   }

   public static TextChatRichButtonBinding inflate(LayoutInflater inflater, TextChatRichButton button) {
      // With a non-null root and no attach flag, inflate adds the layout's views to button, so the
      // lookups that follow search the button rather than a returned view.
      inflater.inflate(R.layout.text_chat_rich_button, button);
      int id = R.id.badge;
      ComposeView badgeView = (ComposeView) ViewBindings.findChildViewById(button, id);
      if (badgeView != null) {
         id = R.id.first_line_text;
         TextView firstLine = (TextView) ViewBindings.findChildViewById(button, id);
         if (firstLine != null) {
            id = R.id.left_icon_layout;
            // left_icon_layout is taken as a plain View and then cast to ConstraintLayout. A
            // different type throws ClassCastException instead of the missing-view error.
            View leftIconLayout = ViewBindings.findChildViewById(button, id);
            if (leftIconLayout != null) {
               ConstraintLayout leftIconContainer = (ConstraintLayout) leftIconLayout;
               // A separate ID variable lets a missing left_icon report its own name, while id
               // still holds left_icon_layout.
               int leftIconId = R.id.left_icon;
               // This lookup searches inside leftIconLayout, not inside the button.
               ImageView leftIconView = (ImageView) ViewBindings.findChildViewById(leftIconLayout, leftIconId);
               if (leftIconView == null) {
                  String leftIconName = leftIconLayout.getResources().getResourceName(leftIconId);
                  throw new NullPointerException("Missing required view with ID: ".concat(leftIconName));
               }

               // The same ConstraintLayout fills both of the first two RichButtonIcons arguments,
               // and the found ImageView goes third.
               RichButtonIcons icons = new RichButtonIcons(leftIconContainer, leftIconContainer, leftIconView);
               id = R.id.rich_button_container;
               LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(button, id);
               if (container != null) {
                  id = R.id.right_icon;
                  ImageView rightIconView = (ImageView) ViewBindings.findChildViewById(button, id);
                  if (rightIconView != null) {
                     id = R.id.second_line_text;
                     TextView secondLine = (TextView) ViewBindings.findChildViewById(button, id);
                     if (secondLine != null) {
                        id = R.id.third_line_text;
                        TextView thirdLine = (TextView) ViewBindings.findChildViewById(button, id);
                        if (thirdLine != null) {
                           // button is stored as the root, so getRoot returns the custom view
                           // itself.
                           return new TextChatRichButtonBinding(button, badgeView, firstLine, icons, container, rightIconView, secondLine, thirdLine);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when any top-level lookup fails, and id names the first one missing. For example,
      // if container was found but right_icon was not, the message names right_icon.
      String resourceName = button.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
