package app.signin.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Wrapper for the scrollable signing screen binding containing the nested layout. */
public final class SigningScrollBinding implements ViewBinding {

  /** Scroll view wrapper around the signing screen layout. */
  @NonNull public final ScrollView scrollView;

  /**
   * Binding for the layout nested inside scrollView.
   */
  @NonNull public final SigningLayoutBinding signingBinding;

  public SigningScrollBinding(
      @NonNull ScrollView scrollView, @NonNull SigningLayoutBinding signingBinding) {
    this.scrollView = scrollView;
    this.signingBinding = signingBinding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is the scroll view; signingBinding.getRoot() gives the inner LinearLayout.
    return scrollView;
  }
}
