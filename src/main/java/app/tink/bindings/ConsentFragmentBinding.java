/*
 * View binding for the consent screen. inflate creates the layout unattached and checks each
 * required child id in a fixed order, then wraps the FrameLayout root and nine of the found views.
 * Three checked views, a details title and two LinearLayouts, must be present but are not kept.
 * The three getters return existing fields under the names their layout ids give them.
 */
package app.tink.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccStatus;

import nb.features.tink_common.R;
import androidx.viewbinding.ViewBinding;

public final class ConsentFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView customerConsentDetails;

  @NonNull
  public final NccStatus firstBullet;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final NccError errorScreen;

  @NonNull
  public final NccActivityIndicator progressBar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final NccButton negativeButton;

  @NonNull
  public final NccButton positiveButton;

  /**
   * Takes views that are already found and does no checks of its own, so a caller must pass the
   * right views itself.
   */
  public ConsentFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView customerConsentDetails, @NonNull NccStatus firstBullet,
      @NonNull ImageView image, @NonNull TextView title, @NonNull NccError errorScreen,
      @NonNull NccActivityIndicator progressBar, @NonNull RelativeLayout content,
      @NonNull NccButton negativeButton, @NonNull NccButton positiveButton) {
    this.rootView = rootView;
    this.customerConsentDetails = customerConsentDetails;
    this.firstBullet = firstBullet;
    this.image = image;
    this.title = title;
    this.errorScreen = errorScreen;
    this.progressBar = progressBar;
    this.content = content;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** [content], under the name its layout id gives it (tink_onboarding_content). */
  @NonNull
  public RelativeLayout getTinkOnboardingContent() {
    return content;
  }

  /** [negativeButton], under the name its layout id gives it. */
  @NonNull
  public NccButton getTinkOnboardingNegativeButton() {
    return negativeButton;
  }

  /** [positiveButton], under the name its layout id gives it. */
  @NonNull
  public NccButton getTinkOnboardingPositiveButton() {
    return positiveButton;
  }

  @NonNull
  public static ConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Passing false leaves the root unattached; the parent only supplies layout params, and the
    // caller is left to add the view.
    View root = inflater.inflate(R.layout.tink_onboarding_consent_fragment, parent, false);
    // viewId is overwritten before every check, so when the chain stops it holds the id that
    // failed, and the exception below names that id.
    int viewId = R.id.customer_consent_details;
    // Each result is cast to the type the binding stores; a view of another type fails with
    // ClassCastException rather than taking the null path.
    TextView customerConsentDetails = (TextView) E3.ViewFinder.findChild(root, viewId);
    if(customerConsentDetails != null) {
      viewId = R.id.customer_consent_details_title;
      // This view and the two LinearLayouts below must exist for inflate to succeed, but the
      // binding keeps none of them.
      TextView customerConsentDetailsTitle = (TextView) E3.ViewFinder.findChild(root, viewId);
      if(customerConsentDetailsTitle != null) {
        viewId = R.id.customer_consent_first_bullet;
        NccStatus firstBullet = (NccStatus) E3.ViewFinder.findChild(root, viewId);
        if(firstBullet != null) {
          viewId = R.id.customer_consent_image;
          ImageView image = (ImageView) E3.ViewFinder.findChild(root, viewId);
          if(image != null) {
            viewId = R.id.customer_consent_title;
            TextView title = (TextView) E3.ViewFinder.findChild(root, viewId);
            if(title != null) {
              viewId = R.id.error_screen;
              NccError errorScreen = (NccError) E3.ViewFinder.findChild(root, viewId);
              if(errorScreen != null) {
                viewId = R.id.progress_bar;
                NccActivityIndicator progressBar = (NccActivityIndicator) E3.ViewFinder.findChild(root, viewId);
                if(progressBar != null) {
                  viewId = R.id.tink_onboarding_buttons;
                  LinearLayout tinkOnboardingButtons = (LinearLayout) E3.ViewFinder.findChild(root, viewId);
                  if(tinkOnboardingButtons != null) {
                    viewId = R.id.tink_onboarding_consent;
                    LinearLayout tinkOnboardingConsent = (LinearLayout) E3.ViewFinder.findChild(root, viewId);
                    if(tinkOnboardingConsent != null) {
                      viewId = R.id.tink_onboarding_content;
                      RelativeLayout content = (RelativeLayout) E3.ViewFinder.findChild(root, viewId);
                      if(content != null) {
                        viewId = R.id.tink_onboarding_negative_button;
                        NccButton negativeButton = (NccButton) E3.ViewFinder.findChild(root, viewId);
                        if(negativeButton != null) {
                          viewId = R.id.tink_onboarding_positive_button;
                          NccButton positiveButton = (NccButton) E3.ViewFinder.findChild(root, viewId);
                          if(positiveButton != null) {
                            // The root is cast to FrameLayout, so the layout's top element must be
                            // one.
                            return new ConsentFragmentBinding((FrameLayout) root, customerConsentDetails, firstBullet, image, title, errorScreen, progressBar, content, negativeButton, positiveButton);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Runs only when a check returns null. For example, if customer_consent_title is absent, the
    // chain stops at the fifth check with viewId set to R.id.customer_consent_title, and the
    // message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
  }
}
