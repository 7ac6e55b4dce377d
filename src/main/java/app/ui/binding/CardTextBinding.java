/*
 * Binds an already inflated card layout to its one label. bind looks up the label and throws
 * NullPointerException naming the id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView label;

  public CardTextBinding(@NonNull CardView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds an inflated card whose root is a CardView holding a TextView with id label. */
  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    int id = R.id.label;
    TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens only after the label has been found. A view tree with a label but a
    // non-CardView root therefore throws ClassCastException rather than NullPointerException.
    return new CardTextBinding((CardView) rootView, label);
  }
}
