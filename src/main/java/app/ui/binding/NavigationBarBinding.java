/*
 * Binds an inflated period navigation bar with previous and next image buttons around a title. The
 * two buttons are stored twice, under short names and under names taken from their ids, and both
 * names refer to the same view objects. bind resolves the three ids in a fixed order and throws
 * NullPointerException naming the first one that is absent.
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

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The pfm_navigation_bar_next image, which acts as the forward button. It is the same object as
   * pfmNavigationBarNext.
   */
  @NonNull
  public final ImageView nextButton;

  /**
   * The pfm_navigation_bar_previous image, which acts as the back button. It is the same object as
   * pfmNavigationBarPrevious.
   */
  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView title;

  /** {@link #nextButton} under the name its id (pfm_navigation_bar_next) gives it. */
  @NonNull
  public final ImageView pfmNavigationBarNext;

  /** {@link #previousButton} under the name its id (pfm_navigation_bar_previous) gives it. */
  @NonNull
  public final ImageView pfmNavigationBarPrevious;

  public NavigationBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView nextButton,
      @NonNull ImageView previousButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.title = title;
    // The aliases are set after the main fields and come from the same arguments, so they are
    // never separate views.
    this.pfmNavigationBarNext = nextButton;
    this.pfmNavigationBarPrevious = previousButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is next, previous, then title. A layout missing both buttons reports
      // pfm_navigation_bar_next.
      id = R.id.pfm_navigation_bar_next;
      ImageView nextButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pfm_navigation_bar_previous;
      ImageView previousButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.pfm_navigation_bar_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups have passed.
      return new NavigationBarBinding((ConstraintLayout) rootView, nextButton, previousButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
