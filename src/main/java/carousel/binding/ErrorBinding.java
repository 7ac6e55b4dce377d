/*
 * Inflates the error-state layout into an NccError container and keeps references to its animated
 * icon, its message label and its retry button. The lookups run in the order icon, label, retry
 * button. The first child not found ends the labeled block, and the method throws a
 * NullPointerException naming that ID, while the inflated view stays added to parent.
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
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.R;

public final class ErrorBinding implements ViewBinding {

  @NonNull public final LinearLayout root;
  @NonNull public final LottieAnimationView errorIcon;
  @NonNull public final TextView errorLabel;
  @NonNull public final NccButton retryButton;

  public ErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView errorIcon, @NonNull TextView errorLabel,
      @NonNull NccButton retryButton) {
    this.root = rootView;
    this.errorIcon = errorIcon;
    this.errorLabel = errorLabel;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull NccError parent) {
    // The layout is inflated detached and then added to parent explicitly, so the returned view is
    // the layout root and not parent.
    View root = inflater.inflate(R.layout.ncc_error, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.error_icon;
      LottieAnimationView errorIcon = ViewBindings.findChildViewById(root, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(root, id);
      if (errorLabel == null) {
        break missingId;
      }

      // The retry button is found under the ID error_retry_label. The result is cast to NccButton
      // on assignment, so a view of another type under this ID fails with ClassCastException
      // rather than breaking out to the throw.
      id = R.id.error_retry_label;
      NccButton retryButton = ViewBindings.findChildViewById(root, id);
      if (retryButton == null) {
        break missingId;
      }

      return new ErrorBinding((LinearLayout) root, errorIcon, errorLabel, retryButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
