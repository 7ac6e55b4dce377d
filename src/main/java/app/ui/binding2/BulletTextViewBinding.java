/*
 * Binds the bullet_text_view layout into a BulletTextView: inflate creates the layout, attaches it
 * to the given root, then bind looks up the child TextView and wraps both views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import faq.model.common.uitoolkit.R;
import faq.model.common.uitoolkit.widget.BulletTextView;

public final class BulletTextViewBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final TextView text;

  public BulletTextViewBinding(final LinearLayout rootLayout, final TextView text) {
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static BulletTextViewBinding inflate(final LayoutInflater inflater,
      final BulletTextView root) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // receives the view that holds the text child.
    final var view = inflater.inflate(R.layout.bullet_text_view, root, false);
    root.addView(view);
    return bind(view);
  }

  private static BulletTextViewBinding bind(final View view) {
    final var textId = R.id.text;
    final var text = (TextView) ViewBindings.findChildViewById(view, textId);
    if (text == null) {
      final var name = view.getResources().getResourceName(textId);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new BulletTextViewBinding((LinearLayout) view, text);
  }
}
