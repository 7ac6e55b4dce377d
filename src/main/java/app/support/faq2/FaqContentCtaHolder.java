/*
 * View binding for the FAQ call-to-action layout. bind inflates the layout, attaches it to the
 * given FaqContentCtaView, finds the image and title children, and wraps them in a holder whose
 * root is the inflated LinearLayout. Each found view is exposed under two field names, and the
 * root layout also serves as content.
 */
package app.support.faq2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nb.features.support.R;
import nb.features.support.view.FaqContentCtaView;

public final class FaqContentCtaHolder implements ViewBinding {
  public final LinearLayout content;
  public final ImageView image;
  public final LinearLayout root;
  public final TextView title;
  /** The CTA's label, the same view as {@link #title}. */
  public final TextView ctaText;
  /** The icon that marks an external link, the same view as {@link #image}. */
  public final ImageView externalLinkIcon;

  /**
   * bind passes the same LinearLayout as both root and content.
   */
  public FaqContentCtaHolder(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, TextView textView) {
    this.root = linearLayout;
    this.content = linearLayout2;
    this.image = imageView;
    this.title = textView;
    this.ctaText = textView;
    this.externalLinkIcon = imageView;
  }

  public static FaqContentCtaHolder bind(LayoutInflater layoutInflater, FaqContentCtaView faqContentCtaView) {
    // Inflating with attachToRoot false and then calling addView attaches the view once while
    // still returning the inflated root instead of the parent.
    View rootView = layoutInflater.inflate(R.layout.faq_content_cta_layout, faqContentCtaView, false);
    faqContentCtaView.addView(rootView);
    LinearLayout linearLayout = (LinearLayout) rootView;
    // The id is kept in i so that the exception below names whichever view was missing first, the
    // image or the title.
    int i = R.id.faq_content_cta_image;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
    // Because addView has already run, a missing child leaves the inflated layout attached to the
    // parent when the exception is thrown.
    if (imageView != null) {
      i = R.id.faq_content_cta_title;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
      if (textView != null) {
        // The root is passed twice because the layout's root is also its content container.
        return new FaqContentCtaHolder(linearLayout, linearLayout, imageView, textView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }

  @Override // androidx.viewbinding.ViewBinding
  public final View getRoot() {
    return this.root;
  }
}
