/*
 * Inflates the empty-state layout into an NccEmpty container and keeps references to its Lottie
 * icon and its label. inflate creates the layout detached, adds it to the parent itself, and then
 * looks up the two children by ID. A missing child stops the lookup and throws with that child's
 * resource name.
 */
package carousel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalia.ncc.NccEmpty;
import com.cydalia.ncc.R;

public final class EmptyBinding implements ViewBinding {

  @NonNull public final LinearLayout root;
  @NonNull public final LottieAnimationView emptyIcon;
  @NonNull public final TextView emptyLabel;

  public EmptyBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView emptyIcon,
      @NonNull TextView emptyLabel) {
    this.root = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull NccEmpty parent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent. The
    // addView on the next line attaches it, so the view is already in parent even if a later
    // lookup throws.
    View root = inflater.inflate(R.layout.ncc_empty, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.empty_icon;
      LottieAnimationView emptyIcon = ViewBindings.findChildViewById(root, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView emptyLabel = ViewBindings.findChildViewById(root, id);
      if (emptyLabel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new EmptyBinding((LinearLayout) root, emptyIcon, emptyLabel);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
