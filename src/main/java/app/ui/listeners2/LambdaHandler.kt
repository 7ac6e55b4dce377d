/*
 * Works as a one-argument function whose behaviour is picked by kind. Most kinds cast target to a
 * screen or helper type, cast obj to what that screen expects, run one UI action and return Unit.
 * Kinds 6, 11 and 13 return Booleans, and kind 9 returns the result of
 * PaymentUtils.isAdjacentPlain. Kind 6 also cancels the Job held in the map entry it is given. Any
 * kind outside 0 through 14 throws IllegalArgumentException.
 */
package app.ui.listeners2

import android.content.Intent
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.actions.ScreenActionCallback
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.animations.BottomSheetAnimations
import app.bootstrap.AppInitializers
import app.ui.callbacks.DispatchAction as ActionCallback
import app.animations.BottomSheetHostFragment
import app.cards3.CardSettingsFragment
import app.flow2.BaseSearchOption
import app.insights.PfmInsightsPresenter
import app.insights.model.SharedAccountProductViewData
import app.insights.model.TrackingPeriodData
import app.navigation2.SavingsOfferFragment
import app.notifications3.NotificationCenterFragment
import notifications3.NotificationItem
import adapter.ItemAdapter
import app.payment.ui2.PaymentUtils
import app.ui.button.ButtonStyle
import app.ui.button.GuidanceCardRenderer
import app.ui.callbacks2.ListenerAdapter
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import nb.features.catalog.view.CatalogFragment
import nb.features.chic.view.ContextualHelpInformationFragment
import nb.features.feedback.FeedbackConfirmationFragment
import nb.features.legal.onboarding.view.ObderixAgreementFragment
import nb.features.support.view.SupportCallCustomerService
import nb.features.whatsnew.view.WhatsNewFragment
import androidx.fragment.app.Fragment

/**
 * Both obj and target are cast to a different type for each kind, and a mismatch fails with
 * ClassCastException when invoke runs.
 */
class LambdaHandler(
  @JvmField val kind: Int,
  @JvmField val target: Any,
) : Function1<Any?, Any?> {
  override fun invoke(obj: Any?): Any? {
    return when (kind) {
      0 -> {
        val guidanceCardRenderer = obj as GuidanceCardRenderer
        // The continue button's test tag is the resource id's integer written as text, not a
        // resource name.
        val modifier = Modifier.testTag(
          nb.features.payment.crossborder.R.id.crossborder_summary_continue_button.toString()
        )
        val fragment: Fragment = target as CrossborderFormFragment
        val continueLabel = fragment.getString(R.string.G_Continue)
        // Both buttons go through the same defaults helper on one renderer: continue as Primary
        // with a DispatchAction callback, then back as Secondary with no modifier and a
        // ScreenActionCallback.
        GuidanceCardRenderer.Defaults.showWithDefaults(
          guidanceCardRenderer,
          modifier,
          continueLabel,
          ButtonStyle.Primary,
          false,
          0,
          0.0f,
          ActionCallback(1, fragment),
          120
        )
        val backLabel = fragment.getString(R.string.G_Back)
        GuidanceCardRenderer.Defaults.showWithDefaults(
          guidanceCardRenderer,
          null,
          backLabel,
          ButtonStyle.Secondary,
          false,
          0,
          0.0f,
          ScreenActionCallback(2, fragment),
          121
        )
        Unit
      }

      1 -> {
        (target as WhatsNewFragment).exitOrLogin()
        Unit
      }

      2 -> {
        val obderixAgreementFragment: Fragment = target as ObderixAgreementFragment
        NbDialogFragment.DialogLauncher.show(
          obderixAgreementFragment,
          null,
          R.string.Onboarding_Back,
          R.string.G_Logout,
          R.string.G_Cancel,
        )
        // The listener is registered on the parent fragment manager under the "NbDialog" key with
        // this fragment as lifecycle owner, so results reach ListenerAdapter only while the
        // fragment is at least started, and the registration is dropped when it is destroyed.
        obderixAgreementFragment.parentFragmentManager.setFragmentResultListener(
          "NbDialog",
          obderixAgreementFragment,
          ListenerAdapter(1, obderixAgreementFragment),
        )
        Unit
      }

      3 -> {
        val state = obj as BottomSheetHostFragment.State?
        val baseFragment = target as BottomSheetHostFragment
        // A null state, or any value other than COLLAPSED and EXPANDED, resets the sheet and
        // leaves closeOnBackCallback as it was; the back callback is enabled only for EXPANDED.
        when (state) {
          BottomSheetHostFragment.State.COLLAPSED -> {
            BottomSheetAnimations.collapse(baseFragment.bottomSheet())
            baseFragment.closeOnBackCallback.isEnabled = false
          }

          BottomSheetHostFragment.State.EXPANDED -> {
            BottomSheetAnimations.expand(baseFragment.bottomSheet())
            baseFragment.closeOnBackCallback.isEnabled = true
          }

          else -> BottomSheetAnimations.reset(baseFragment.bottomSheet())
        }
        Unit
      }

      4 -> {
        (target as SupportCallCustomerService).hideViews()
        Unit
      }

      5 -> {
        (target as NotificationCenterFragment).onNotificationClicked(obj as NotificationItem)
        Unit
      }

      6 -> {
        // The entry's key is passed to AppInitializers first, and then its value, which must be a
        // kotlinx Job, is cancelled with no cause.
        val entry = obj as Map.Entry<*, *>
        (target as AppInitializers).invoke(entry.key)
        // Because removed is always true, the job is always cancelled and true is always returned.
        val removed = true
        if (removed) {
          (entry.value as kotlinx.coroutines.Job).cancel(null)
        }
        removed
      }

      7 -> {
        val intent = obj as Intent
        (target as SavingsOfferFragment).activityLauncher.launch(intent)
        Unit
      }

      8 -> {
        val fragment: Fragment = target as FeedbackConfirmationFragment
        // The result is set before finish, so it is already in place when the activity closes.
        fragment.requireActivity().setResult(-1)
        fragment.requireActivity().finish()
        Unit
      }

      // Divider predicate of a list: true when the row at index obj and the next are both plain.
      9 -> PaymentUtils.isAdjacentPlain(target as ItemAdapter, obj as Int)

      10 -> {
        val cardSettingsFragment: Fragment = target as CardSettingsFragment
        // The exit interaction is tracked before the activity finishes.
        Analytics.tracker.trackInteraction(
          "exit-card-settings",
          InteractionEvent.ComponentType.BUTTON,
          null,
        )
        cardSettingsFragment.requireActivity().finish()
        Unit
      }

      11 -> {
        val index = obj as Int
        val items = (target as PfmInsightsPresenter).items()
        // items[index] throws for an index outside the list, while getOrNull makes the last row
        // return false; e.g. [TrackingPeriodData, 3] gives true at index 0, since an Int counts as
        // a valid next row, but false at index 1.
        val current = items[index]
        val next = items.getOrNull(index + 1)
        next != null &&
          (current is TrackingPeriodData || current is SharedAccountProductViewData) &&
          (next is TrackingPeriodData || next is SharedAccountProductViewData || next is Int)
      }

      12 -> {
        (target as CatalogFragment).viewModel().selectCategory(obj as Int)
        Unit
      }

      // True only when obj's y is strictly smaller than target's; equal positions give false.
      13 -> (obj as View).y < (target as View).y
      14 -> {
        val faqSearchOption = obj as BaseSearchOption
        val contextualHelpInformationFragment = target as ContextualHelpInformationFragment
        // The view model learns of the selection first. After that, a transaction made by T2.a_2
        // from the parent fragment manager is given this fragment through o and then passed to
        // j(true, true).
        contextualHelpInformationFragment.getViewModel().onSearchOptionSelected(faqSearchOption)
        val fragmentManager = contextualHelpInformationFragment.parentFragmentManager
        val transaction = T2.a_2(fragmentManager)
        transaction.o(contextualHelpInformationFragment)
        transaction.j(true, true)
        Unit
      }

      // Every other kind was an arm merged in from kotlinx-serialization (LambdaHandlerLibraryArms); no app code
      // builds it.
      else -> throw IllegalArgumentException("Unknown kind $kind")
    }
  }
}
