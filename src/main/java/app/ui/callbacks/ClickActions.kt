/*
 * Runs one of several unrelated UI actions, chosen by the integer kind, as a no-argument function.
 * Each branch casts target to the one type it expects and then either does something and returns
 * Unit, or builds and returns an object such as a deep link, a layout manager, a list or a
 * composed stream. A target of the wrong type makes that cast throw ClassCastException. Any kind
 * without its own branch falls to the else branch, which expects a Fragment.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.ComponentType
import app.analytics2.CustomData
import app.ui.loading.BudgetDetailsFragment2
import app.cards3.CardBlockFragment
import app.cards3.UsageAreaFragment
import app.cards2.CardStatusPresenter
import app.cards2.openCategory
import app.ui6.FragmentType
import app.directdebit.DirectDebitUtils
import app.directdebit4.EditAgreementFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLink
import app.callbacks5.ScreenCallbacks
import app.overview.ProductListEditFragment
import app.productfilter.ProductFilterValue
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.config3.RatePromptManager
import app.tink.HoldingListExtractor
import app.tink.TinkRepository
import app.tink.TinkRepository2
import provider.ProviderType
import app.collections.AccountAccessPresenter
import app.lambdas.TinkProviderTypeFragment
import accounts.listeners.DateFilterFragment
import account.details.StatementPeriodPresenter
import app.ui.util.AppStoreUtils
import app.ui.util.NavigationUtils
import com.cydalia.ncc.NccFullScreenIconDialog
import kotlinx.coroutines.launch
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.support.view.SupportScheduledMeetings

/**
 * kind picks the branch in invoke and target is the object that branch acts on, so the two must be
 * chosen as a matching pair.
 */
class ClickActions(val kind: Int, val target: Any?) : Function0<Any?> {

    /**
     * Builds the kind-12 action with the view as its target, so invoking it opens the store page
     * using that view's context.
     */
    internal constructor(view: ComposeView, state: RatePromptManager) : this(12, view)

    override fun invoke(): Any? {
        // Reading target into a local val lets each `arg as T` statement smart-cast arg for the
        // rest of its branch.
        val arg = target
        return when (kind) {

            15 -> {
                arg as BiometricSetupFragment
                arg.onEnableClicked()
                Unit
            }

            14 -> {
                arg as HomeWidgetGroupFragment
                // Returns null, not an error, if either the binding or the accordion is null.
                arg.binding?.accordion?.footerView
            }

            13 -> {
                arg as ProductListEditFragment
                // Throws if productCategories is null; otherwise returns a new list holding its
                // elements.
                arg.productCategories!!.toList()
            }

            12 -> {
                arg as ComposeView
                val context = arg.context
                // Build-flavour suffixes are stripped so the store page of the release app is opened
                val storePackage = AppStoreUtils.packageName(context).replaceFirst(
                    Regex("""\.(debug|alpha|beta|pilot)$"""),
                    ""
                )
                AppStoreUtils.openStorePage(context, storePackage)
                // The rate-prompt analytics event is sent after the store page has been asked to
                // open.
                Analytics.trackInteraction(
                    "/native-rate-prompt",
                    ComponentType.BUTTON,
                    "native-rate-prompt-yes",
                    customData = CustomData().apply {
                        put(AnalyticsKey.WA_EVENT_EVENT, "offsite")
                        put(AnalyticsKey.WA_EVENT_TEMPLATE, "AppRate")
                    }
                )
                Unit
            }

            10 -> {
                arg as String
                // Wraps the target string as a navigation deep-link URI pattern and returns it.
                NavDeepLink(arg)
            }

            11 -> {
                arg as TinkRepository2
                // The composed stream is returned to the caller; this branch never subscribes to
                // it.
                arg.tinkApi
                    .listProducts(arg.productsKey)
                    .h(HoldingListExtractor.instance<Any?, Any?>())
                    .observeOn(E8.b_2.a())
            }

            // The target is called with the argument 31 and its result is dropped.
            0 -> {
                (arg as Function1<Int, Any?>).invoke(31)
                Unit
            }

            9 -> {
                arg as Fragment
                val activity = arg.requireActivity()
                val callback = activity as? ScreenCallbacks
                val screenCallbacks: ScreenCallbacks? = if (callback != null) callback else null
                screenCallbacks?.onStop2()
                Unit
            }

            8 -> {
                arg as UsageAreaFragment
                val message = arg.requireContext().getString(faq.model.common.uitoolkit.R.string.Cards_Household_CardSettings_Message_SavedSettings)
                val icon = faq.model.common.uitoolkit.R.drawable.uitk_ok
                val dialog = NccFullScreenIconDialog()
                // The dialog reads its icon and text from this bundle; the request key is stored
                // as null.
                val bundle = Bundle()
                bundle.putInt("dialog_icon", icon)
                bundle.putString("dialog_text", message)
                bundle.putString("confirmation_dialog_request_key", null)
                dialog.arguments = bundle
                // Shown on the parent fragment manager, so the dialog is not owned by this
                // fragment's own child manager.
                dialog.show(arg.parentFragmentManager, "CardRegionMultipleSelectionFragment")
                // Leaves the screen straight after the dialog is shown.
                NavigationUtils.popBackOrFinish(arg)
                Unit
            }

            7 -> {
                arg as CardBlockFragment
                val presenter = arg.presenter as CardStatusPresenter
                // openCategory runs in a coroutine on the presenter's scope, so this branch
                // returns before it finishes and it follows that scope's cancellation.
                presenter.scope.launch {
                    openCategory(presenter)
                }
                Unit
            }

            6 -> {
                arg as UpgradeAgreementFragment
                // Passes an analytics id together with string resources for the link text and the
                // document URL.
                arg.showPdfDocument(
                    "open-electronic-identification",
                    faq.model.common.uitoolkit.R.string.UpgradeAgreement_ElectronicIdentification_Link,
                    faq.model.common.uitoolkit.R.string.UpgradeAgreement_ElectronicIdentification_Url
                )
                Unit
            }

            5 -> {
                arg as EditAgreementFragment
                Analytics.trackEvent("change-account")
                val productFilterMap = ProductFilterMap()
                // Only when config.type() is 3 is the account list narrowed to a new set
                // copied from DirectDebitUtils.allowedCodes; otherwise the account filter carries
                // just the value 4.
                val newHashSet = if (arg.config.type() == 3) HashSet(DirectDebitUtils.allowedCodes) else null
                // When type() is 3, the filter value 4 is stored together with the copied allowed
                // codes.
                if (newHashSet != null) {
                    productFilterMap.putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4, account = newHashSet))
                } else {
                    productFilterMap.putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4))
                }
                val intent = Intent(arg.context, FragmentType.PRODUCTS_ACTIVITY.activityClass())
                intent.putExtra("view_title", faq.model.common.uitoolkit.R.string.Payment_ChooseAccount_Label)
                intent.putExtra("product_filter", productFilterMap)
                val product = arg.product
                // With no current product the extra holds null, so no account is preselected.
                intent.putExtra("preselected_product_id", if (product != null) product.id else null)
                intent.putExtra("products_empty_id", faq.model.common.uitoolkit.R.string.G_No_Payment_Accounts_Available)
                intent.putExtra("analytics_view_id", "/payments/direct-debit/edit/select-account")
                intent.putExtra("analytics_selector_id", "account-chosen")
                // The chosen account comes back through pickerLauncher.
                arg.pickerLauncher.launch(intent)
                Unit
            }

            4 -> {
                arg as BudgetDetailsFragment2
                val viewPager = arg.getBinding().viewPager
                // Moves to the next page; kind 5 in DeferredActions is the matching step back.
                viewPager.currentItem = viewPager.currentItem + 1
                Unit
            }

            // The presenter is cast to AccountAccessPresenter, which throws if the fragment holds
            // any other presenter.
            3 -> {
                arg as TinkProviderTypeFragment
                (arg.presenter as AccountAccessPresenter).showAccess(ProviderType.OPEN_BANKING)
                Unit
            }

            1 -> {
                arg as DateFilterFragment
                val basePresenter = arg.presenter as StatementPeriodPresenter
                // The event name depends on whether the presenter reports the period picker as
                // open.
                Analytics.trackInteraction(
                    if (basePresenter.isOpen) "select-period" else "show-results",
                    ComponentType.BUTTON,
                    null
                )
                val state = basePresenter.filterState
                // Checks run in this order and only the first that matches takes effect; with
                // start on the 10th and end on the 5th, only the end-date error is shown and
                // nothing is published.
                if (state != null && state.startDate != null && state.endDate != null && state.endDate!!.isBefore(state.startDate)) {
                    Analytics.trackInteraction("to-date-before-from-date", ComponentType.OTHER, null)
                    basePresenter.view().showEndDateError(basePresenter.stringProvider.getString(faq.model.common.uitoolkit.R.string.Export_Transactions_Date_Must_Be_After_From_Date))
                } else if (basePresenter.filterState?.startDate == null && basePresenter.filterState?.endDate != null) {
                    // Reached when there is an end date but no start date.
                    Analytics.trackInteraction("from-date-not-selected", ComponentType.OTHER, null)
                    basePresenter.view().showStartDateError(true)
                } else if (basePresenter.filterState?.startDate != null && basePresenter.filterState?.endDate == null) {
                    Analytics.trackInteraction("to-date-not-selected", ComponentType.OTHER, null)
                    basePresenter.view().showEndDateError(basePresenter.stringProvider.getString(faq.model.common.uitoolkit.R.string.G_SelectDate))
                } else {
                    // Also reached when both dates are null or there is no filter state, in which
                    // case that state is published as it stands.
                    basePresenter.view().publishFilter(basePresenter.filterState)
                }
                Unit
            }

            2 -> {
                arg as SupportScheduledMeetings
                SupportScheduledMeetings.createAdapter(arg)
            }

            else -> {
                arg as Fragment
                // Default for any other kind: a vertical LinearLayoutManager tied to the
                // fragment's context, which throws if the fragment is not attached.
                LinearLayoutManager(arg.requireContext())
            }
        }
    }
}
