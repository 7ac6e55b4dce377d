package ui.textchat.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the rich button's left icon group (left_icon_layout): the group itself, shown
 * as the icon's badge, and the icon inside it.
 */
public final class RichButtonIcons implements ViewBinding {
   public final ConstraintLayout root;
   public final ConstraintLayout badge;
   public final ImageView icon;

   public RichButtonIcons(ConstraintLayout root, ConstraintLayout badge, ImageView icon) {
      this.root = root;
      this.badge = badge;
      this.icon = icon;
   }

   @Override
   public View getRoot() {
      return root;
   }
}
