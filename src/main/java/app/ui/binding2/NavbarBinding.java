package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import faq.model.common.uitoolkit.R;

public final class NavbarBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final ImageView icon;

  public final TextView text;

  /** {@link #icon} under the name its id (navbar_icon) gives it. */
  public final ImageView navbarIcon;

  /** {@link #text} under the name its id (navbar_text) gives it. */
  public final TextView navbarText;

  public NavbarBinding(
      final LinearLayout rootLayout,
      final ImageView icon,
      final TextView text
  ) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.text = text;
    this.navbarIcon = icon;
    this.navbarText = text;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * The view must be a LinearLayout containing navbar_icon and navbar_text. Lookups run in that
   * order.
   */
  public static NavbarBinding bind(final View view) {
    // Holds the ID of the view currently being looked up, for the error message.
    int id = R.id.navbar_icon;
    final var icon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (icon != null) {
      id = R.id.navbar_text;
      final var text = (TextView) ViewBindings.findChildViewById(view, id);
      if (text != null) {
        return new NavbarBinding((LinearLayout) view, icon, text);
      }
    }
    // id still holds the lookup that failed. If the icon is found but the text is not, the message
    // names navbar_text.
    final var name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
