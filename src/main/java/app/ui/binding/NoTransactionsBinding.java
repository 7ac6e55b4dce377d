/*
 * Binds an inflated empty-transactions state, made of an icon and a label under a ConstraintLayout
 * root. bind looks up the two ids in order and throws NullPointerException naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

public final class NoTransactionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public NoTransactionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTransactionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The no_transactions id is bound as the icon, and no_transactions_label is bound as the
      // label.
      id = R.id.no_transactions;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.no_transactions_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after both ids have resolved.
      return new NoTransactionsBinding((ConstraintLayout) rootView, icon, label);
    }
    // Reached only through a break, so id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
