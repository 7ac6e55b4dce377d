/*
 * Wraps many unrelated deferred actions in one Function0, picking the behaviour by the integer
 * selector and casting target to the type that branch needs. Most branches perform a side effect
 * and return Unit. Selector 2 returns a version label string, selector 6 a Boolean about a list's
 * scroll position, and selector 12 a list of product categories, so callers must know which result
 * type their selector yields. Any value outside 0 to 14 falls into the last branch, which asks a
 * KYC presenter to check its state.
 */
package app.actions

import androidx.compose.foundation.lazy.LazyListState
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import accounts.widget.WidgetPresenter
import app.analytics.AccountNumberFormatter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.bundles.createBundle
import app.cydalia.internal.CallFullPageFragment
import app.cards3.CardDailyLimitsFragment
import app.catalog.LoadProductCategoriesLambda
import app.catalog.ProductsViewModel
import app.crossborder.PaymentCodeType
import app.dialogs.DialogFactory
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.EinvoiceSubscriptionFragment
import app.ftd.FtdActionType
import app.ftd.FtdBindingLambda
import app.ftd.FtdRefreshLambda
import app.ftd.FtdViewModel
import app.guidance.GuidanceType
import app.home.content.ProductType as HomeSection
import app.insights.InsightsPresenter
import kyc.KycPresenter
import app.payment.form.BasePaymentPresenter
import app.payments.accounts.ProductCategory
import app.support.FaqPresenter
import app.trading.SharingStartedFactory
import app.ui.util.EventUtils
import app.coroutine.CoroutineLauncher
import homescreen.HomeScreenAnalytics
import kotlinx.coroutines.flow.update
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.guidance.GuidanceController
import nb.features.home.view.HomeWidgetSetupFragment
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.recommendation.view.RecommendationFragment
import java.math.BigDecimal
import java.util.Locale

class ThunkAction(
  val selector: Int,
  val target: Any?
): Function0<Any> {
  override fun invoke(): Any {
    when(selector) {
      0 -> {
        Analytics.tracker.trackInteraction(
            "select-recipient-country", ComponentType.BUTTON, null)
        // The recipient's country row of the form's accounts page (which holds the recipient's
        // address); its countryLauncher hands the picked code to the payment presenter.
        val fragment = target as CrossBorderAccountsFragment
        // Opens the country list in recipient mode: the list type is COUNTRY and the bank-country
        // flag is false.
        val intent = Intent(fragment.requireActivity(), CrossborderListActivity::class.java)
        intent.putExtra("EXTRA_LIST_TYPE", PaymentCodeType.COUNTRY)
        intent.putExtra("EXTRA_IS_BANK_COUNTRY", false)
        fragment.countryLauncher.launch(intent)
        return Unit
      }
      1 -> {
        val selected = 7
        (target as (Int)->Unit).invoke(selected)
        return Unit
      }
      2 -> {
        val appv = target as AppVariant
        val v = "4.25.1.4003251"
        var specific = v
        var postfix = ""
        // The version is split at its last dot, so 4.25.1.4003251 gives specific 4.25.1 and
        // postfix 4003251. A string with no dot, or with only a leading one, keeps the whole
        // string and an empty postfix.
        val index = v.lastIndexOf('.')
        if (index > 0) {
          specific = v.substring(0, index)
          postfix = v.substring(index + 1)
        }
        val b = StringBuilder()
        // Only brand 0 maps to H; every other brand value becomes C.
        val brand = if (appv.brand == 0) "H" else "C"
        val country = appv.countryIndex()
        val cc =
            when(country){
              0 -> "dk"
              1 -> "fi"
              2 -> "no"
              3 -> "se"
              else -> {
                // Country indices outside 0 to 3 throw here, so no label is built for them.
                throw IllegalArgumentException("Unsupported country: $country")
              }
            }.uppercase(Locale.ROOT)
        // For example, brand 0 with country index 3 starts the label NDHMSE.
        b.append("ND${brand}M$cc")
        b.append(" ")
        b.append(specific)
        // Non-release builds insert the lowercased environment name between version and postfix. A
        // release build of the example reads NDHMSE 4.25.1 4003251.
        if (appv.environment!=AppVariant.BuildEnvironment.RELEASE){
          b.append(" ").append(appv.environment.toString().lowercase(Locale.ROOT))
        }
        if (postfix.isNotEmpty()) b.append(" ").append(postfix)
        return b.toString()
      }
      3 -> {
        val fragment = target as FaqPresenter
        fragment.view.refreshCommunicationWidgets()
        return Unit
      }
      4 -> {
        Analytics.tracker.trackButton("call-fullpage-decline")
        val fragment = target as CallFullPageFragment
        fragment.requireActivity().finish()
        return Unit
      }
      5 -> {
        val viewModel = target as FtdViewModel
        with(viewModel) {
          if (status.value == FtdActionType.RENEW) {
            // Loading becomes true only when nothing is selected, and that flag later decides
            // whether the amount is posted at all.
            mutableLoading.update { mutableSelected.value == null }
            // Parse
            val amount = AccountNumberFormatter.parseAmountString(text.value)
            val errorId =
                when {
                  // Check amount is not empty
                  text.value.isEmpty() || amount == null || amount.compareTo(BigDecimal.ZERO) == 0 -> {
                    R.string.Accounts_FTD_Transfer_AmountError
                  }
                  else -> {
                    // Check balance isn't dropping too much
                    val minTotalSavingsAmount = ftdOverview.value?.account?.ftdRenewalAgreement?.minTotalSavingsAmount
                    if (minTotalSavingsAmount != null) {
                      // A missing balance counts as zero. For example, balance 1000 minus amount
                      // 300 leaves 700; with a minimum of 800 that is below the limit, so the
                      // high-amount error is chosen.
                      var balance = ftdOverview.value?.account?.balance ?: BigDecimal.ZERO
                      balance = balance.subtract(amount)
                      if (balance < minTotalSavingsAmount) {
                        R.string.Accounts_FTD_Transfer_HighAmountError
                      } else {
                        null
                      }
                    } else {
                      R.string.Accounts_FTD_Transfer_HighAmountError
                    }
                  }
                }
            // The chosen error id, or null when the amount is valid, is published through
            // mutableAccountInfo before any posting happens.
            mutableAccountInfo.update { errorId }
            // The amount is posted only when not loading and when validation passed. A null amount
            // always yields an error id, so the inner null check never stops a valid post.
            if (!loading.value) {
              if (errorId == null) {
                // Post amount
                if (amount != null) {
                  CoroutineLauncher.launch(viewModelScope, block = { FtdBindingLambda(viewModel, amount)(this) })
                }
              }
            }
          } else if (status.value == FtdActionType.CLOSE) {
            // A CLOSE status skips validation and only launches a refresh; any other status that
            // is not RENEW does nothing.
            CoroutineLauncher.launch(viewModelScope, block = { FtdRefreshLambda(viewModel)(this) })
          }
        }
        return Unit
      }
      6 -> {
        val pagerState = target as LazyListState
        // True only when item 0 is first visible with zero scroll offset, meaning the list sits at
        // its very top.
        val result = pagerState.firstVisibleItemIndex == 0 && pagerState.firstVisibleItemScrollOffset == 0
        return result
      }
      7 -> {
        (target as BasePaymentPresenter<*>).showReferenceError(R.string.error_too_long_input)
        return Unit
      }
      8 -> {
        val fragment = target as CardDailyLimitsFragment
        val title =
            fragment.requireContext()
                .getString(R.string.Cards_Household_CardSettings_Message_SavedSettings)
        val dialog =
            DialogFactory.newCheckedInstance(title, "text",
                title, "text")
        val args =
            createBundle("dialog_icon", "dialog_text", title, UiToolkitResources.drawable.uitk_ok)
        args.putString("confirmation_dialog_request_key", null)
        dialog.arguments = args
        // The dialog is shown on the parent fragment manager under a fixed tag; then the view
        // model's badge is reset and the screen navigates back.
        dialog.show(
            fragment.parentFragmentManager, "CardUsageLimitSettingsSaveNotification")
        fragment.dailyLimitsViewModel.resetBadge()
        EventUtils.navigateBack(fragment)
        return Unit
      }
      9 -> {
        Analytics.tracker.trackInteraction("Subscribed-Detail-Delete", ComponentType.BUTTON, null)
        val fragment = target as EinvoiceSubscriptionFragment
        val subscription = (fragment.presenter as SubscriptionDetailPresenter)
        subscription.view.showDeleteConfirmation(subscription.subscription)
        return Unit
      }
      10 -> {
        val fragment = target as InsightsFragment
        // Acts only when the lifecycle is past CREATED; in CREATED or earlier states the click is
        // dropped without tracking.
        if (fragment.lifecycle.currentState > Lifecycle.State.CREATED) {
          Analytics.tracker.trackInteraction(
              "Guidance-SharedAccounts-Dismiss", ComponentType.BUTTON, null)
          val insightsPresenter = (fragment.presenter as InsightsPresenter)
          val type = GuidanceType.INSIGHTS_SHARED_ACCOUNTS_GUIDANCE
          val presenter = insightsPresenter.guidanceUtil
          // The guidance is recorded as shown in shared preferences before it is dismissed and the
          // view's buttons are re-enabled.
          GuidanceController.markShown(type, insightsPresenter.sharedPrefs)
          presenter.dismiss()
          insightsPresenter.view.setButtonsEnabled(true, false, false)
          return Unit
        } else return Unit
      }
      11 -> {
        val fragment = target as ProfileTabFragment
        fragment.getAppBarViewModel().setBlockedInput(LogoutMethod.USER_LOGOUT_BUTTON, LogoutReason.USER)
        return Unit
      }
      12 -> {
        // Unlike most branches, this returns a value instead of Unit: a mutable list holding only
        // the LOAN category.
        val result = SharingStartedFactory.mutableListOf(listOf(ProductCategory.LOAN))
        return result
      }
      13 -> {
        HomeScreenAnalytics.trackShowAllClick(HomeSection.LOANS)
        val fragment = target as HomeWidgetSetupFragment
        val presenter = (fragment.presenter as WidgetPresenter)
        val category = presenter.selectedCategory
        // With a selected category the view shows its banners; otherwise the view is given null
        // text.
        if (category != null) {
          presenter.view.showBanners(category)
          return Unit
        } else presenter.view.showText(null)
        return Unit
      }
      14 -> {
        val viewModel = target as ProductsViewModel
        CoroutineLauncher.launch(viewModel.viewModelScope, block = { LoadProductCategoriesLambda(viewModel)() })
        return Unit
      }
      else -> {
        val fragment = target as RecommendationFragment
        (fragment.presenter as KycPresenter).checkKycState()
        return Unit
      }
    }
  }
}
