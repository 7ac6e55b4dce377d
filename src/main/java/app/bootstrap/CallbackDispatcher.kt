/*
 * Routes single-argument callbacks to one of eleven behaviours chosen by kind. Each behaviour acts
 * on target, cast to the type that kind expects. Kind 0 fills a Koin module with singleton
 * definitions, and most other kinds handle back or close actions on particular fragments: tracking
 * analytics, showing dialogs, logging out or finishing the activity. Kinds 0, 7 and 8 read arg as
 * a module, a product category or an index, and the rest ignore it. Any kind outside 0 to 9 goes
 * to the actionable-insights branch, and every branch returns Unit.
 */
package app.bootstrap

import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.CustomDataFactory
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent
import app.analytics2.UriSanitizer
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.cards3.CardViewPinCvvFragment
import app.collections.ProviderListPresenter
import app.common.features.FeatureFlags
import insights3.ActionableInsightsPresenter
import app.meeting.MeetingDetailsLabels
import app.ui.util.navigateBack
import app.overview.ProductListEditFragment
import app.payments.accounts.ProductCategory
import app.results.FragmentResultHandler
import app.remoteconfig.ItemStore
import app.ui5.LogoutConfirmDialog
import app.webview.isSpecificVariant
import com.cydalia.nb.NbCommonApplication
import insights.actionable.ActionableInsightShowAllFragment
import telrarix.MeetingTypeFragment
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.products_common.nickname.ui.NicknameFragment
import nb.features.tink_common.provider.view.TinkProvidersFragment
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * target has no fixed type and each branch casts it. Pairing a kind with the wrong target throws
 * ClassCastException only when the callback is invoked.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?): Any {
    // Every logout here uses the USER reason, paired with a method that identifies the trigger.
    val reason = LogoutReason.USER
    when (kind) {
      0 -> {
        // Registers four singletons. The Definition casts are unchecked because of type erasure,
        // so Koin exposes each object under the declared type without verifying what the factory
        // builds.
        val module = arg as Module
        module.single(definition = BeanFactory(0) as Definition<FeatureFlags>)
        module.single(definition = ServiceDefinitions(0.toByte(), 0) as Definition<ItemStore>)
        module.single(definition = CoreDefinitions(0) as Definition<UriSanitizer>)
        // Only this definition uses target, which must be the NbCommonApplication for kind 0.
        module.single(definition = StartupDefinitions(target as NbCommonApplication) as Definition<Analytics>)
        return Unit
      }
      1 -> {
        val providerListPresenter = (target as TinkProvidersFragment).presenter as ProviderListPresenter
        // A back press first clears a selected provider and shows none. Only when nothing is
        // selected does it clear the view state.
        if (providerListPresenter.selectedProvider != null) {
          providerListPresenter.selectedProvider = null
          providerListPresenter.showProvider(null)
        } else {
          providerListPresenter.view.clearState()
        }
        return Unit
      }
      2 -> {
        // The interaction describes the cancel button. Custom data with the start flow key event
        // is attached only when MeetingDetailsLabels.enabled is false; otherwise null is passed.
        val interaction = FlowTrackingInteraction("cancel", "cancel06", InteractionEvent.ComponentType.BUTTON, "6", "cancel", null)
        var customData: CustomData? = null
        if (!MeetingDetailsLabels.enabled) {
          customData = CustomData(AnalyticsKey.WA_FLOW_KEY_EVENT)
          customData.putString("wa_flow_key_event", "start")
        }
        FlowTracker.trackInteraction(interaction, customData)
        (target as MeetingTypeFragment).requireActivity().finish()
        return Unit
      }
      3 -> {
        (target as Function0<*>).invoke()
        return Unit
      }
      4 -> {
        val upgradeAgreementFragment = target as UpgradeAgreementFragment
        // Logout is requested before the activity finishes, with the upgrade-agreement method as
        // the trigger.
        upgradeAgreementFragment.viewModel.logout(LogoutMethod.USER_AGREEMENT_UPGRADE_LOGOUT, reason)
        upgradeAgreementFragment.requireActivity().finish()
        return Unit
      }
      5 -> {
        Analytics.trackInteraction("exit-card-pin-cvv", InteractionEvent.ComponentType.BUTTON, null)
        (target as CardViewPinCvvFragment).requireActivity().finish()
        return Unit
      }
      6 -> {
        val calvaFenFragment = target as CalvaFenFragment
        // When the fragment was opened with close_on_back set, back only closes it and none of the
        // state handling below runs.
        if (calvaFenFragment.requireArguments().getBoolean("close_on_back", false)) {
          calvaFenFragment.closeView()
        } else {
          if (calvaFenFragment.lceState == LceContainerLayout.ViewState.CONTENT) {
            // A back press can show the logout prompt instead of navigating. This happens only in
            // content state for the matching variant, with no signing id (null or empty), and on a
            // URL ending in /overview. For example, .../overview prompts while
            // .../overview/details does not.
            if (isSpecificVariant(calvaFenFragment.appVariant)) {
              val lastSigningId = calvaFenFragment.lastSigningId
              if (lastSigningId == null || lastSigningId.length == 0) {
                val currentUrl = calvaFenFragment.currentUrl
                // On the overview page a back press asks whether to log out.
                if (currentUrl != null && currentUrl.endsWith("/overview")) {
                  val activity = calvaFenFragment.requireActivity()
                  val logoutMethod = LogoutMethod.USER_BACK_BUTTON
                  // The dialog is shown only if the fragment manager has not saved its state,
                  // since committing after that throws. Either way, the back press ends here.
                  if (!activity.supportFragmentManager.isStateSaved) {
                    val dialog = LogoutConfirmDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("logoutMethod", logoutMethod)
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, "LogoutPrompt")
                  }
                  return Unit
                }
              }
            }
            // Otherwise an initialized fragment hands the back press to the web app bridge, which
            // reports back through handleResult. A missing WebView ends handling with no action.
            if (calvaFenFragment.isInitialized) {
              val webView = calvaFenFragment.webView ?: return Unit
              calvaFenFragment.webAppBridge.onBackPressed(webView) { calvaFenFragment.handleResult(it) }
              return Unit
            }
          }
          // These state checks are separate ifs, not else branches, and the logout check below
          // still runs after any closeView call.
          if (calvaFenFragment.lceState == LceContainerLayout.ViewState.LOADING) {
            // While a PDF download is pending, back keeps the loading state and marks the download
            // aborted instead of closing.
            if (calvaFenFragment.isPdfDownloadPending) {
              calvaFenFragment.setLoading(true)
              calvaFenFragment.isDownloadAborted = true
              return Unit
            }
            calvaFenFragment.closeView()
          }
          if (calvaFenFragment.lceState == LceContainerLayout.ViewState.ERROR) {
            calvaFenFragment.closeView()
          }
          // The logout argument is a string parsed with toBoolean, so only "true" (any case)
          // triggers logout. A missing key falls back to "false".
          if (calvaFenFragment.requireArguments().getString("logout", "false").toBoolean()) {
            calvaFenFragment.getPresenter().logout(LogoutMethod.USER_BACK_BUTTON, reason)
          } else if (calvaFenFragment.shouldFinishOnBack()) {
            calvaFenFragment.requireActivity().finish()
          }
        }
        return Unit
      }
      7 -> {
        val productCategory = arg as ProductCategory
        val ownAccounts = target as ProductListEditFragment
        val viewModel = ownAccounts.viewModel
        val items = ownAccounts.listAdapter().items
        val list = items.toList()
        // The category is flagged as reordered. A copy of the adapter's current order, with null
        // entries dropped, replaces the view model items.
        viewModel.reorderMap[productCategory] = true
        viewModel.items2 = list.filterNotNull()
        return Unit
      }
      8 -> {
        val index = arg as Int
        (target as HomeScreenFragment).viewModel.onIndexSelected(index)
        return Unit
      }
      9 -> {
        val fragment = target as NicknameFragment
        // Unsaved changes are detected by comparing the input text with the view model's nickname.
        val equals = fragment.binding.nicknameInput.getTextString() == fragment.viewModel.nickname
        val componentType = InteractionEvent.ComponentType.BUTTON
        if (!equals) {
          Analytics.trackInteraction("nickname-discard-dialog", componentType, null)
          NbDialogFragment.show(
            fragment,
            R.string.Cards_Household_CardSettings_Changes_Not_Saved,
            R.string.Cards_Household_CardSettings_Sure_Continue,
            R.string.G_Discard,
            R.string.G_Cancel,
          )
          // The discard dialog's answer arrives under the NbDialog result key. It is handled by
          // FragmentResultHandler kind 15, tied to this fragment's lifecycle.
          fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment, FragmentResultHandler(15, fragment))
        } else {
          Analytics.trackInteraction("nickname-back", componentType, null)
          // With no changes, back navigates away directly.
          navigateBack(fragment)
        }
        return Unit
      }
      else -> {
        // Default branch: closes the insights screen, passing the presenter's actionTaken value as
        // the result.
        val presenter = (target as ActionableInsightShowAllFragment).presenter as ActionableInsightsPresenter
        presenter.view.finishWithResult(presenter.actionTaken)
        return Unit
      }
    }
  }
}
