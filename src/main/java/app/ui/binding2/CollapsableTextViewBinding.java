/*
 * Binds the collapsable_text_view layout into a CollapsableTextView; inflate attaches the inflated
 * view to the given root and bind wraps it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import faq.model.common.uitoolkit.R;
import faq.model.common.uitoolkit.widget.CollapsableTextView;

public final class CollapsableTextViewBinding implements ViewBinding {
  public final TextView primaryText;

  public final TextView secondaryText;

  public CollapsableTextViewBinding(final TextView primaryText, final TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public final View getRoot() {
    return primaryText;
  }

  public static CollapsableTextViewBinding inflate(final LayoutInflater inflater,
      final CollapsableTextView root) {
    // With false, inflate returns the layout root itself, which addView then attaches.
    final var view = inflater.inflate(R.layout.collapsable_text_view, root, false);
    root.addView(view);
    return bind(view);
  }

  private static CollapsableTextViewBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must itself be a TextView; it is the only view used, filling both fields
    // and serving as the binding root.
    var textView = (TextView) rootView;

    return new CollapsableTextViewBinding(textView, textView);
  }
}
