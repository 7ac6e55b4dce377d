/*
 * Resolves and holds every widget of the signing screen. bind looks up each child by its resource
 * ID and stops at the first one that is absent; otherwise it builds the binding with all views
 * present. The constructor just stores the given references. getRoot returns rootLayout, which
 * bind gets by casting the passed-in view itself rather than by a lookup. A failed lookup is
 * reported as a NullPointerException carrying the resource name of the missing ID.
 */
package app.signin.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccStatus;

import nb.features.authentication.R;

/** View binding wrapper around the signing screen layout. */
public final class SigningLayoutBinding implements ViewBinding {

  /** Root linear layout of the signing screen. */
  @NonNull public final LinearLayout rootLayout;

  /**
   * When the binding is built through bind, none of these fields is null, because bind returns
   * only after every lookup has been checked as non-null.
   */
  @NonNull public final FrameLayout adBannerLayout;
  @NonNull public final NccButton cancelButton;
  @NonNull public final TextView challengeText;
  @NonNull public final TextView helpText;
  @NonNull public final NccActivityIndicator loadingSpinner;
  @NonNull public final NccStatus bankIdHelpView;
  @NonNull public final LinearLayout loginHelpViewLayout;
  @NonNull public final LinearLayout normalContainer;
  @NonNull public final NccButton okButton;
  @NonNull public final LinearLayout otpDeviceContainer;
  @NonNull public final ComposeView otpExpiryWarning;
  @NonNull public final TextView qrCodeHelpText;
  @NonNull public final ImageView qrCodeImage;
  @NonNull public final NccInputField responseCodeInput;
  @NonNull public final NccStatus signInBankIdHelpView;
  @NonNull public final LinearLayout signingHelpViewLayout;
  @NonNull public final TextView textToBeSignedText;

  /**
   * Parameters follow field order with rootLayout first. Five LinearLayouts, four TextViews, two
   * NccButtons and two NccStatus views share types, so a swapped argument still compiles and binds
   * the wrong widget.
   */
  public SigningLayoutBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout adBannerLayout,
      @NonNull NccButton cancelButton,
      @NonNull TextView challengeText,
      @NonNull TextView helpText,
      @NonNull NccActivityIndicator loadingSpinner,
      @NonNull NccStatus bankIdHelpView,
      @NonNull LinearLayout loginHelpViewLayout,
      @NonNull LinearLayout normalContainer,
      @NonNull NccButton okButton,
      @NonNull LinearLayout otpDeviceContainer,
      @NonNull ComposeView otpExpiryWarning,
      @NonNull TextView qrCodeHelpText,
      @NonNull ImageView qrCodeImage,
      @NonNull NccInputField responseCodeInput,
      @NonNull NccStatus signInBankIdHelpView,
      @NonNull LinearLayout signingHelpViewLayout,
      @NonNull TextView textToBeSignedText) {
    this.rootLayout = rootLayout;
    this.adBannerLayout = adBannerLayout;
    this.cancelButton = cancelButton;
    this.challengeText = challengeText;
    this.helpText = helpText;
    this.loadingSpinner = loadingSpinner;
    this.bankIdHelpView = bankIdHelpView;
    this.loginHelpViewLayout = loginHelpViewLayout;
    this.normalContainer = normalContainer;
    this.okButton = okButton;
    this.otpDeviceContainer = otpDeviceContainer;
    this.otpExpiryWarning = otpExpiryWarning;
    this.qrCodeHelpText = qrCodeHelpText;
    this.qrCodeImage = qrCodeImage;
    this.responseCodeInput = responseCodeInput;
    this.signInBankIdHelpView = signInBankIdHelpView;
    this.signingHelpViewLayout = signingHelpViewLayout;
    this.textToBeSignedText = textToBeSignedText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // This is the same instance as the view given to bind, since bind casts that view rather than
    // searching for a root.
    return rootLayout;
  }

  @NonNull
  /**
   * Binds the signing screen layout from an existing view hierarchy.
   *
   * @param view root view containing signing screen widgets.
   * @return binding with resolved signing views.
   */
  public static SigningLayoutBinding bind(@NonNull View view) {
    // Holds the ID of the most recent lookup. When the block is left early, it still names the
    // view that was missing, and the error message reports it.
    int id;
    // A labeled block acts as a single exit for failures: any break jumps past the return to the
    // exception code, so every check shares one error path.
    missingId:
    {
      // ViewBindings.findChildViewById returns null when no child has the ID. Lookups run in a
      // fixed order and stop at the first miss, so the error names only the first absent ID even
      // if several are missing.
      id = R.id.ad_banner_layout;
      FrameLayout adBannerLayout = ViewBindings.findChildViewById(view, id);
      if (adBannerLayout == null) {
          break missingId;
      }

      id = R.id.cancel_button;
      NccButton cancelButton = ViewBindings.findChildViewById(view,
          id);
      if (cancelButton == null) {
          break missingId;
      }

      id = R.id.challenge_text_view;
      TextView challengeText = ViewBindings.findChildViewById(view,
          id);
      if (challengeText == null) {
          break missingId;
      }

      id = R.id.help_text_view;
      TextView helpText = ViewBindings.findChildViewById(view,
          id);
      if (helpText == null) {
          break missingId;
      }

      id = R.id.loading_spinner;
      NccActivityIndicator loadingSpinner = ViewBindings.findChildViewById(view,
          id);
      if (loadingSpinner == null) {
          break missingId;
      }

      // The two NccStatus lookups use different IDs: login_bank_id_help_view here and
      // sign_in_bank_id_help_view later. The field bankIdHelpView takes this login one.
      id = R.id.login_bank_id_help_view;
      NccStatus bankIdHelpView = ViewBindings.findChildViewById(view,
          id);
      if (bankIdHelpView == null) {
          break missingId;
      }

      id = R.id.login_help_view_layout;
      LinearLayout loginHelpViewLayout = ViewBindings.findChildViewById(view,
          id);
      if (loginHelpViewLayout == null) {
          break missingId;
      }

      id = R.id.normal_container;
      LinearLayout normalContainer = ViewBindings.findChildViewById(view,
          id);
      if (normalContainer == null) {
          break missingId;
      }

      id = R.id.ok_button;
      NccButton okButton = ViewBindings.findChildViewById(view,
          id);
      if (okButton == null) {
          break missingId;
      }

      id = R.id.otp_device_container;
      LinearLayout otpDeviceContainer = ViewBindings.findChildViewById(view,
          id);
      if (otpDeviceContainer == null) {
          break missingId;
      }

      id = R.id.otp_expiry_warning;
      ComposeView otpExpiryWarning = ViewBindings.findChildViewById(view,
          id);
      if (otpExpiryWarning == null) {
          break missingId;
      }

      id = R.id.qr_code_help_text_view;
      TextView qrCodeHelpText = ViewBindings.findChildViewById(view,
          id);
      if (qrCodeHelpText == null) {
          break missingId;
      }

      id = R.id.qrcode_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(view,
          id);
      if (qrCodeImage == null) {
          break missingId;
      }

      id = R.id.response_code_input;
      NccInputField responseCodeInput = ViewBindings.findChildViewById(view,
          id);
      if (responseCodeInput == null) {
          break missingId;
      }

      // The cast is unchecked. A root that is not a LinearLayout throws ClassCastException here,
      // after the first fourteen lookups have passed, instead of producing the missing-view error.
      LinearLayout rootLayout = (LinearLayout) view;
      id = R.id.sign_in_bank_id_help_view;
      NccStatus signInBankIdHelpView = ViewBindings.findChildViewById(view,
          id);
      if (signInBankIdHelpView == null) {
          break missingId;
      }

      id = R.id.signing_help_view_layout;
      LinearLayout signingHelpViewLayout = ViewBindings.findChildViewById(view,
          id);
      if (signingHelpViewLayout == null) {
          break missingId;
      }

      id = R.id.text_to_be_signed_text_view;
      TextView textToBeSignedText = ViewBindings.findChildViewById(view,
          id);
      if (textToBeSignedText == null) {
          break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the arguments line up with the
      // constructor's parameter order.
      return new SigningLayoutBinding(rootLayout, adBannerLayout, cancelButton, challengeText,
          helpText, loadingSpinner, bankIdHelpView, loginHelpViewLayout, normalContainer, okButton,
          otpDeviceContainer, otpExpiryWarning, qrCodeHelpText, qrCodeImage, responseCodeInput,
          signInBankIdHelpView, signingHelpViewLayout, textToBeSignedText);
    }
    // getResourceName turns the numeric ID into its full resource name, and it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = view.getResources().getResourceName(id);
    // Thrown only when a required view is absent; the message is the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
