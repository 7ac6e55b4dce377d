/*
 * Inflates the rich button layout into an NccRichButton and keeps references to its icon and its
 * two lines of text. The inflated root is cast to LinearLayout and used twice, as both root and
 * container, so those two fields always point to the same view. The two text views and the icon
 * are found by ID in a fixed order, and the first one missing causes an exception naming its ID.
 */
package carousel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccRichButton;
import com.cydalia.ncc.R;

public final class RichButtonBinding implements ViewBinding {

  @NonNull public final LinearLayout root;
  @NonNull public final TextView firstLineText;
  @NonNull public final ImageView icon;
  /**
   * Always the same object as root, because inflate passes one view for both arguments.
   */
  @NonNull public final LinearLayout container;
  @NonNull public final TextView secondLineText;

  public RichButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLineText,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView secondLineText) {
    this.root = rootView;
    this.firstLineText = firstLineText;
    this.icon = icon;
    this.container = container;
    this.secondLineText = secondLineText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RichButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull NccRichButton parent) {
    // Inflated detached and then added to parent by hand, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.ncc_rich_button, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.first_line_text;
      TextView firstLineText = ViewBindings.findChildViewById(root, id);
      if (firstLineText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      // container is taken from the root rather than found by ID, so it can never be the missing
      // view. The cast runs before second_line_text is checked, which means a non-LinearLayout
      // root throws ClassCastException here even if that child is also missing.
      LinearLayout container = (LinearLayout) root;

      id = R.id.second_line_text;
      TextView secondLineText = ViewBindings.findChildViewById(root, id);
      if (secondLineText == null) {
        break missingId;
      }

      return new RichButtonBinding(container, firstLineText, icon, container, secondLineText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
