/*
 * Shows a screen asking the user to turn on notifications for this device, in retail or corporate
 * wording, with either the default text or the no-registration text. onCreateView inflates the
 * layout and builds the binding. onViewCreated wires the buttons and picks the content from the
 * arguments. The presenter then drives the remaining view calls: loading, error, the
 * device-changed dialog and closing. Every content method reads the binding, so it must run
 * between onCreateView and onDestroyView or it throws IllegalStateException.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.actions.SwitchClickListener
import app.analytics2.Tracker
import app.appbar.AppBarViewModel
import app.bundles.BundleFactory
import app.dialogs.DialogFactory
import app.fragment.BaseMvpFragment
import app.ui.listeners2.MultiActionClickListener
import app.notifications.OrderApi
import app.notifications.databinding.NotificationsEnforcementBinding
import app.finance.ui.createCredentials
import app.notifications.settings.DeviceRegistrationPresenter
import app.ui.util.getLocalizedError
import app.ui.util.logEvent
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccFullScreenIconDialog
import nb.common.config.Variant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.notification.R as NotificationResources
import org.koin.java.KoinJavaComponent
import androidx.viewbinding.ViewBindings

class NotificationsEnforcementFragment :
    BaseMvpFragment<NotificationsEnforcementView, DeviceRegistrationPresenter>(),
    NotificationsEnforcementView {
  /**
   * Set in onCreateView and cleared in onDestroyView; null means the fragment currently has no
   * view.
   */
  var binding: NotificationsEnforcementBinding? = null

  /**
   * True when the arguments carry device_registration_missing. ActionClickListener id 0 reads it
   * to name the cancel event.
   */
  var registrationMissing: Boolean = false

  /**
   * Resolved once, when the fragment is constructed. It is true only when the Variant value is 0;
   * for any other value every text choice below uses the non-retail resources.
   */
  val isRetail: Boolean =
      KoinJavaComponent.get<Variant>(Variant::class.java).value() == 0

  public override fun createPresenter(): DeviceRegistrationPresenter {
    // The lazy is read on the very next line, so OrderApi is resolved while the presenter is being
    // created.
    val repository = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      B0.q0_2.b(this).b<OrderApi>(OrderApi::class, null, null)
    }
    return DeviceRegistrationPresenter(repository.value, createCredentials())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    val root: View = inflater.inflate(NotificationResources.layout.notifications_settings_enforcement_fragment,
        container, false)
    // Each required child is looked up in turn; if one is absent, inflation fails with a
    // NullPointerException that names the missing resource.
    val errorView: NccError? = ViewBindings.findChildViewById(root, NotificationResources.id.generic_error)
    if (errorView == null) {
      val missingId: Int = NotificationResources.id.generic_error
      throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(missingId)}")
    }
    val primaryButton: NccButton? =
        ViewBindings.findChildViewById(root, NotificationResources.id.notifications_enforcement_primary_button)
    if (primaryButton == null) {
      val missingId: Int = NotificationResources.id.notifications_enforcement_primary_button
      throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(missingId)}")
    }
    val secondaryButton: NccButton? =
        ViewBindings.findChildViewById(root, NotificationResources.id.notifications_enforcement_secondary_button)
    if (secondaryButton == null) {
      val missingId: Int = NotificationResources.id.notifications_enforcement_secondary_button
      throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(missingId)}")
    }
    val text: TextView? = ViewBindings.findChildViewById(root, NotificationResources.id.notifications_enforcement_text)
    if (text == null) {
      val missingId: Int = NotificationResources.id.notifications_enforcement_text
      throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(missingId)}")
    }
    val title: TextView? =
        ViewBindings.findChildViewById(root, NotificationResources.id.notifications_enforcement_title_text)
    if (title == null) {
      val missingId: Int = NotificationResources.id.notifications_enforcement_title_text
      throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(missingId)}")
    }
    val progressIndicator: NccActivityIndicator? =
        ViewBindings.findChildViewById(root, NotificationResources.id.settings_spinner)
    if (progressIndicator == null) {
      val missingId: Int = NotificationResources.id.settings_spinner
      throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(missingId)}")
    }
    // The root itself must be an LceContainerLayout, or this cast throws. The loading, content and
    // error state changes below depend on that type.
    val layout = root as LceContainerLayout
    binding = NotificationsEnforcementBinding(layout, errorView, primaryButton,
        secondaryButton, text, title)
    return layout
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Copies the field into a local so the null check is made once. A call after onDestroyView
    // throws here.
    val binding: NotificationsEnforcementBinding = binding ?: throw IllegalStateException()
    val buttonText: CharSequence = if (isRetail) {
      getText(R.string.Notifications_Enforcement_PrimaryButton)
    } else {
      getText(R.string.Notifications_Enforcement_PrimaryButton_Corp)
    }
    binding.notificationsEnforcementPrimaryButton.setText(buttonText)
    // The secondary button goes to ActionClickListener id 0, which closes the screen and tracks a
    // cancel. The error view's retry goes to MultiActionClickListener id 1.
    binding.notificationsEnforcementPrimaryButton.setOnClickListener(SwitchClickListener(1, this))
    binding.notificationsEnforcementSecondaryButton.setOnClickListener(ActionClickListener(0, this))
    binding.genericError.setRetryOnClickListener(MultiActionClickListener(1, this))
    (getView() as? LceContainerLayout)?.setState(LceContainerLayout.ViewState.CONTENT)
    val appBarViewModel: AppBarViewModel = getAppBarViewModel()
    appBarViewModel.setSubtitleIds(R.string.G_Household_Notifications_Mobile, 0)
    appBarViewModel.setupToolbar()
    // Missing arguments and a missing key both give false, which selects the default content.
    registrationMissing = getArguments()?.getBoolean("device_registration_missing") ?: false
    val analyticsAction =
        if (registrationMissing) "/notifications-settings/enforced-device-no-active-registration"
        else "/notifications-settings/enforced-device-registration"
    logEvent(analyticsAction)
    // The text is set through the presenter's view, cast to NotificationsEnforcementView, rather
    // than by calling this fragment directly.
    if (registrationMissing) {
      (presenter.view() as NotificationsEnforcementView).showNoRegistrationContent()
    } else {
      (presenter.view() as NotificationsEnforcementView).showDefaultContent()
    }
  }

  /**
   * Builds the label with getLocalizedError from error_default and the message. It then switches
   * the layout to its error state, whose retry was wired in onViewCreated, and logs and tracks the
   * error with its details and throwable.
   */
  public override fun showError(message: String?, details: String?, t: Throwable?) {
    val binding: NotificationsEnforcementBinding = binding ?: throw IllegalStateException()
    val error: String = getLocalizedError(R.string.error_default, requireContext(),
        message)
    binding.genericError.setErrorLabel(error)
    (getView() as? LceContainerLayout)?.setState(LceContainerLayout.ViewState.ERROR)
    logEvent("/notifications-error")
    Tracker.trackError(t, "notifications-error", details, message)
  }

  override fun showDeviceChangedDialog() {
    val message: String =
        getString(R.string.Notifications_Enforcement_DeviceChanged)
    // The listener is registered before the dialog is shown and is tied to this fragment's
    // lifecycle. A result under nccFullScreenConfirmation reaches ResultCallback id 0, which runs
    // LambdaDispatcher id 2 through runWhenActive.
    getParentFragmentManager().setFragmentResultListener("nccFullScreenConfirmation", this,
        ResultCallback(0, this))
    val icon: Int = R.drawable.uitk_ok
    val dialog: NccFullScreenIconDialog = DialogFactory.create(message, "text", message, "text")
    // The bundle carries the icon and text, and the confirmation request key is put explicitly as
    // null.
    dialog.setArguments(BundleFactory.createBundle("dialog_icon", "dialog_text", message, icon).apply {
      putString("confirmation_dialog_request_key", null)
    })
    dialog.show(getParentFragmentManager(), "NotificationsDeviceChangeDialog")
  }

  /**
   * Pops the parent fragment manager's back stack; the Unit? return type only matches the view
   * interface.
   */
  override fun closeScreen(): Unit? {
    getParentFragmentManager().popBackStack()
    return Unit
  }

  /**
   * Retail uses the plain title and text; any other variant uses Corp_Title and Corp_Text1.
   */
  override fun showDefaultContent() {
    val binding: NotificationsEnforcementBinding = binding ?: throw IllegalStateException()
    val title: CharSequence = if (isRetail) {
      getText(R.string.Notifications_Enforcement_Title)
    } else {
      getText(R.string.Notifications_Enforcement_Corp_Title)
    }
    binding.notificationsEnforcementTitleText.setText(title)
    val text: CharSequence = if (isRetail) {
      getText(R.string.Notifications_Enforcement_Text)
    } else {
      getText(R.string.Notifications_Enforcement_Corp_Text1)
    }
    binding.notificationsEnforcementText.setText(text)
  }

  /**
   * Follows the same title-then-text pattern as showDefaultContent, using the no-registration
   * resources.
   */
  override fun showNoRegistrationContent() {
    val binding: NotificationsEnforcementBinding = binding ?: throw IllegalStateException()
    val title: CharSequence = if (isRetail) {
      getText(R.string.Notifications_Enforcement_No_Registration_Title)
    } else {
      getText(R.string.Notifications_Enforcement_No_Registration_Title_Corp)
    }
    binding.notificationsEnforcementTitleText.setText(title)
    val text: CharSequence = if (isRetail) {
      getText(R.string.Notifications_Enforcement_No_Registration_Text)
    } else {
      getText(R.string.Notifications_Enforcement_No_Registration_Text_Corp)
    }
    binding.notificationsEnforcementText.setText(text)
  }

  override fun showLoading(show: Boolean) {
    // Example: showLoading(false) after a load sets CONTENT even if the error state was showing
    // before, so an error screen is replaced by the content.
    val state: LceContainerLayout.ViewState =
        if (show) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT
    (getView() as? LceContainerLayout)?.setState(state)
  }

  public override fun onDestroyView() {
    // Cleared before super, so no later call reaches the destroyed views; any show call after this
    // point throws IllegalStateException.
    binding = null
    super.onDestroyView()
  }
}
