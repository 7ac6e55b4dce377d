/*
 * Shows a Compose prompt with continue and not-now actions, offering migration of the user's
 * certificate. When the view is created, it sends a screen event, hides the app bar actions and
 * stores the current time under bank_id_migration_check_time in the preferences view model's
 * shared preferences. Continue opens the micro web apps activity with a base URL and the
 * "create-bankid" web app. Both actions log an analytics event and then call onRetry on the host
 * activity.
 */
package nb.features.authentication.migration.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.appbar.AppBarViewModel
import app.common.features.MicroWebAppsUrlFactory
import app.compose.core.KoinScopes
import app.preferences.PreferencesViewModel
import app.compose2.ScaffoldContent
import app.ui.util.ActivityUtils
import app.ui.util.EventUtils
import app.ui6.AppRoute
import app.util.BundleBuilder
import compose.ComposeViewFactory
import compose.resources.string
import faq.model.common.uitoolkit.R
import nb.features.authentication.R as AuthenticationR
import nb.features.onboarding.R as OnboardingR
import app.callbacks5.Retryable as OnboardingBankIdMigrationView
import theme.isNightMode
import viewmodel.createViewModel

class BankIdMigrationFragment : Fragment() {


  /**
   * This is created without synchronization, so both view models must only be touched from one
   * thread. It is resolved through the activity, unlike migrationViewModel.
   */
  private val hostViewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
    val activity = requireActivity()
    // Resolved from the activity's ViewModelStore, so it is the instance the host activity sees.
    createViewModel(AppBarViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, KoinScopes.getScope(this), null) as AppBarViewModel
  }
  private val migrationViewModel: PreferencesViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // Resolved from this fragment's own store, so it lives only as long as the fragment.
    createViewModel(PreferencesViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, KoinScopes.getScope(this), null) as PreferencesViewModel
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventUtils.sendEventWithDefaults(this, "/solo-certificate-migration")
    hostViewModel.hideActions()
    val editor = migrationViewModel.sharedPreferences.edit()
    // The time is written in epoch milliseconds, and apply commits it asynchronously.
    editor.putLong("bank_id_migration_check_time", System.currentTimeMillis())
    editor.apply()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeViewFactory.create(this) {
    val vm = hostViewModel
    val activity = requireActivity()
    val night = isNightMode()
    vm.setMaxProgress(OnboardingR.drawable.solo_background)
    // The app bar is adjusted here as well as in onViewCreated, and the status bar appearance is
    // set from the night-mode flag read just above.
    vm.hideActions()
    ActivityUtils.applyStatusBarAppearance(activity, night)
    ScaffoldContent(
      icon = AuthenticationR.drawable.ic_bank_id,
      title = string(R.string.Onboarding_IssuerMigration_Header),
      message = string(R.string.Onboarding_IssuerMigration_Body),
      primaryText = string(R.string.G_Continue),
      onPrimary = ::onContinueClicked,
      secondaryText = string(R.string.G_NotNow),
      onSecondary = ::onCanceledClicked,
    )
  }

  /**
   * Both buttons call onRetry on the activity, which must be an OnboardingBankIdMigrationView or the cast
   * throws.
   */
  private fun onContinueClicked(){
    Analytics.logEvent("start-migration")
    // The base URL is read from the factory on each click and sent as the "baseurl" extra, next to
    // "webapp".
    val url = (KoinScopes.getScope(this).get(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory).baseUrl()
    val intent = Intent(context, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass()).putExtras(BundleBuilder
            .build("baseurl" to url, "webapp" to "create-bankid"))
    // The web app launch is requested before the host is told through onRetry.
    activity?.startActivity(intent)
    (activity as OnboardingBankIdMigrationView).onRetry()
  }

  private fun onCanceledClicked(){
    // Skipping logs a different event but calls the same host callback and opens no web app.
    Analytics.logEvent("skip-migration")
    (activity as OnboardingBankIdMigrationView).onRetry()
  }
}
