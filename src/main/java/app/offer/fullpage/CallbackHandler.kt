/*
 * Dispatches one callback value to one of several screens. caseId picks the screen, and target is
 * cast to that screen's type. Each branch casts both value and target with as, so a handler built
 * with a caseId that does not fit its target or value fails with ClassCastException on the first
 * call. The back-press branches only check that value is an OnBackPressedCallback, then finish,
 * pop or navigate the screen. The resource branches render loading, error, empty and content
 * states. Case 6 returns a Boolean and case 3 returns whatever LambdaHandler returns; every other
 * branch returns Unit.
 */
package app.offer.fullpage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.bravelix.BraveLixBottomSheet
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.appbar.AppBarViewModel
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.mellenix.ui2.MelleNixActivateFragment
import app.common.features.FeatureFlags
import app.insights.PfmInsightsPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import app.state.EmptyState
import app.state.ErrorState
import app.state.LoadingState
import app.state.Resource
import app.state.ResultHolder
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui.listeners2.LambdaHandler
import resource.DataResource
import resource.ErrorState as EntryErrorState
import resource.LoadingState as EntryLoadingState
import resource.Resource as EntryResource
import app.ui.util.NavigationUtils
import app.ui6.ViewClickBinder
import app.compose4.ShowUserIdFragment
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccStatus
import payment.ui.PfmOverTimeShowAllItem
import insights.overview.InsightsOverviewFragment
import kyc.KycPresenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.insights.view.InsightsSettingsFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.recommendation.view.RecommendationFragment
import nb.features.signing_settings.view.SigningSettingsActivity
import nb.features.tink_common.enrol.view.TinkOnboardingFragment
import quicktransfer.QuickTransferData
import quicktransfer.SelectableItem
import quicktransfer2.QuickTransferBottomSheet
import jalnoRex.FullPageOfferPresenter

/** Callback shared by several screens; [caseId] selects the screen-specific behaviour. */
class CallbackHandler(val caseId: Int, val target: Any?) : (Any?) -> Any? {
    /**
     * The instance keeps only caseId and target, so it can be invoked any number of times for the
     * same screen, and each call depends only on the value passed in.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            5 -> {
                // A visibility reported for the tab's loading view (ProfilePresenter.setVisible).
                (target as ProfileTabFragment).presenter.setVisible(value as Int)
                Unit
            }

            3 -> {
                // The presenter must be a PfmInsightsPresenter. A new LambdaHandler is built on
                // every call, and its result is passed back to the caller instead of Unit.
                val presenter =
                    (target as InsightsSettingsFragment).presenter as PfmInsightsPresenter
                // The settings list's divider rule (the one LambdaHandler kind 11 gives the list).
                LambdaHandler(11, presenter).invoke(value as Int)
            }

            9 -> {
                // Only the type of the callback is checked. The callback itself is neither used
                // nor disabled here, and the same holds in the other back-press branches.
                value as OnBackPressedCallback
                val activity: Activity = target as SigningSettingsActivity
                // RESULT_CANCELED is set before finish, so the calling activity receives it as
                // this activity's result.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                // This runs after finish, so the given animation replaces the default closing
                // transition; the same resource is used for both enter and exit.
                activity.overridePendingTransition(
                    R.anim.up_to_bottom, R.anim.up_to_bottom
                )
                Unit
            }

            7 -> {
                value as OnBackPressedCallback
                // The tracking call comes first, so the back press is recorded on every path
                // below.
                Analytics.trackInteraction(
                    "Tink-Not-now-Connect-to-other-banks",
                    InteractionEvent.ComponentType.BUTTON,
                    "null")
                val fragment = target as TinkOnboardingFragment
                // There are three exits. From settings the fragment only navigates back. Otherwise
                // an attached listener takes over. Only when there is no listener is onboarding
                // marked skipped and completed before going back.
                if (fragment.isSettingsNavigation) {
                    EventUtils.navigateBack(fragment)
                } else {
                    val listener = fragment.listener
                    if (listener != null) {
                        listener.onBack()
                    } else {
                        fragment.onboardingViewModel.setSkipped(true)
                        fragment.onboardingViewModel.complete()
                        EventUtils.navigateBack(fragment)
                    }
                }
                Unit
            }

            1 -> {
                // States other than the three matched below, LoadingState among them, fall through
                // and leave the sheet as it is.
                val resource = value as Resource<*>
                val sheet = target as BraveLixBottomSheet
                if (resource is ErrorState<*>) {
                    // The error value is read as the name of a LogoutMethod constant. valueOf
                    // throws IllegalArgumentException for a name that is not a constant, and a
                    // null value leaves the sheet unchanged.
                    val type = resource.value as String?
                    if (type != null) {
                        sheet.bottomSheetViewModel.setBlockedInput(
                            LogoutMethod.valueOf(type), LogoutReason.AGREEMENT_SWITCH_FAILURE)
                    }
                } else if (resource is ResultHolder<*>) {
                    // Success and empty results both close the sheet. Only the boolean extra tells
                    // the receiver whether the agreement switch succeeded.
                    sheet.resultBundle.putBoolean(
                        "agreement_switch_successful_extra", true)
                    sheet.finishWithResult()
                } else if (resource is EmptyState<*>) {
                    sheet.resultBundle.putBoolean(
                        "agreement_switch_successful_extra", false)
                    sheet.finishWithResult()
                }
                Unit
            }

            0 -> {
                // value only has to be a Throwable. Its content is not passed on, so showError2
                // gets no detail about the failure.
                value as Throwable
                (target as FullPageOfferPresenter).showError2()
                Unit
            }

            2 -> {
                // The sheet's entry state (TransferViewModel.entryPairLiveData) is of the
                // resource.Resource family.
                val resource = value as EntryResource<*, *>
                val sheet = target as QuickTransferBottomSheet
                // Every matched state ends by setting the LCE container to one view state:
                // LOADING, ERROR, EMPTY or CONTENT.
                if (resource is EntryLoadingState<*, *>) {
                    sheet.getBinding().lceContainer.setViewState(LceContainerLayout.ViewState.LOADING)
                } else if (resource is EntryErrorState<*, *>) {
                    val error = resource.error as String?
                    val adapter = sheet.adapter
                    // The list is emptied so that products from an earlier load do not stay behind
                    // the error view.
                    if (adapter != null) {
                        adapter.clear()
                        adapter.notifyDataSetChanged()
                    }
                    val binding = sheet.getBinding()
                    // The error string passed here may be null, alongside R.string.error_default.
                    val message = ErrorMessages.getLocalizedError(R.string.error_default,
                        sheet.requireContext(), error)
                    binding.errorView.setErrorLabel(message)
                    binding.errorView.retryLabel = null
                    sheet.getBinding().lceContainer.setViewState(LceContainerLayout.ViewState.ERROR)
                } else if (resource is DataResource<*, *>) {
                    val data = resource.value() as QuickTransferData?
                    if (data == null || data.availableProducts == null || data.availableProducts!!.isEmpty()) {
                        val adapter = sheet.adapter
                        if (adapter != null) {
                            adapter.clear()
                            adapter.notifyDataSetChanged()
                        }
                        sheet.getBinding().lceContainer.setViewState(LceContainerLayout.ViewState.EMPTY)
                    } else {
                        val fromProduct: Product? = data.from
                        val products = data.availableProducts!!
                        // The source row is bound even when fromProduct is null. It gets true
                        // here, while the destination row below gets false.
                        sheet.bindAccountItem(fromProduct, sheet.getBinding().fromAccountItem,
                            true)
                        val adapter = sheet.adapter
                        if (adapter != null) {
                            adapter.clear()
                            // Each product is wrapped in a SelectableItem whose flag is true only
                            // when the product equals data.to, so a preset destination appears
                            // selected in the list.
                            adapter.addAll(products.map { product
                                -> SelectableItem(
                                    product, product == data.to)
                            })
                            adapter.notifyDataSetChanged()
                        }
                        val toProduct: Product? = data.to
                        if (toProduct != null) {
                            sheet.bindAccountItem(toProduct, sheet.getBinding().toAccountItem, false)
                            sheet.setAccountsVisible(false)
                            sheet.setToAccountVisible(true)
                            ViewClickBinder.bind(
                                sheet.getBinding().toAccount, sheet::onToAccountClicked)
                            ViewClickBinder.bind(
                                sheet.getBinding().confirmButton, sheet::goToConfirmation)
                        } else {
                            sheet.getBinding().toAccount.setOnClickListener(null)
                            sheet.getBinding().confirmButton.setOnClickListener(null)
                            sheet.setToAccountVisible(false)
                            sheet.setAccountsVisible(true)
                        }

                        // The free-withdrawal note needs a source product, a non-null priority,
                        // variantCode() equal to 2 and SAVINGS settings. If any of these is
                        // missing, neither the banner nor the text is touched. priority, converted
                        // with toInt, is used as the count of free withdrawals.
                        if (fromProduct != null) {
                            val priority = fromProduct.priority
                            if (priority != null) {
                                val freeWithdrawalsLeft: Int = priority.toInt()
                                val variant: AppVariant = sheet.config
                                if (variant.variantCode() == 2 && fromProduct.settings
                                    == ProductSubCategory.SAVINGS) {
                                    // The WITHDRAWAL_FEE_INFO flag selects the status banner.
                                    // Without the flag, the plain freeWithdrawalText is used.
                                    if ((sheet.service as FeatureFlags).isEnabled(
                                            FeatureFlag.WITHDRAWAL_FEE_INFO)) {
                                        val statusText: NccStatus = sheet.getBinding().statusBanner
                                        statusText.setVisibility(View.VISIBLE)
                                        // Zero has its own string, and only non-zero counts go
                                        // through the plurals lookup. For example, a priority of 3
                                        // selects the plural form for 3, with 3 as its format
                                        // argument.
                                        if (freeWithdrawalsLeft == 0) {
                                            statusText.setText(sheet.getString(
                                                R.string.Payments_FreeWithdrawal_information_zero,
                                                freeWithdrawalsLeft.toString()))
                                        } else {
                                            // Because of the safe calls, the banner text is set
                                            // only when the view returns a context and resources.
                                            statusText.getContext()?.getResources()
                                                ?.getQuantityString(R.plurals.Payments_FreeWithdrawal_information,
                                                    freeWithdrawalsLeft, freeWithdrawalsLeft)
                                                ?.let { plural -> statusText.setText(plural) }
                                        }
                                    } else {
                                        val freeWithdrawalText: TextView =
                                            sheet.getBinding().freeWithdrawalText
                                        freeWithdrawalText.setVisibility(View.VISIBLE)
                                        freeWithdrawalText.setText(
                                            if (freeWithdrawalsLeft == 0) sheet.getString(
                                                R.string.OwnTransfer_NoFreeWithdrawals_Android)
                                            else freeWithdrawalText.getContext()
                                                ?.getResources()
                                                ?.getQuantityString(
                                                    R.plurals.OwnTransfer_FreeWithdrawal_info,
                                                    freeWithdrawalsLeft,
                                                    freeWithdrawalsLeft))
                                    }
                                }
                            }
                        }

                        // CONTENT is set last, after both account rows, the list and the
                        // withdrawal note have been prepared.
                        sheet.getBinding().lceContainer.setViewState(
                            LceContainerLayout.ViewState.CONTENT)
                    }
                }
                Unit
            }

            4 -> {
                value as OnBackPressedCallback
                val fragment: Fragment = target as ShowUserIdFragment
                // The fully qualified class name of the host activity decides the outcome. Inside
                // that main fragment activity the whole activity is finished; anywhere else
                // popBackOrFinish handles the back step.
                if (fragment.requireActivity()::class.qualifiedName
                        == "nb.features.overview.MainFragmentActivity"
                ) fragment.requireActivity().finish()
                else {
                    NavigationUtils.popBackOrFinish(fragment)
                }
                Unit
            }

            6 -> {
                // position indexes the adapter's items directly.
                val position = value as Int
                val items =
                    (target as InsightsOverviewFragment).adapter?.items
                val item: Any? = items?.get(position)
                // False when there is no adapter, and for null, Boolean, header (a string
                // resource Int) and footer (the show-all row) entries. True for any other item.
                !(item == null || item is Boolean || item is Int || item is PfmOverTimeShowAllItem)
            }

            8 -> {
                value as OnBackPressedCallback
                // The close is tracked before the presenter rechecks the KYC state. The fragment
                // itself is not closed in this branch.
                Analytics.trackInteraction(
                    "KYC-Close",
                    InteractionEvent.ComponentType.OTHER,
                    "Close")
                ((target as RecommendationFragment).presenter as KycPresenter).checkKycState()
                Unit
            }

            else -> {
                // Any caseId not matched above, including unknown ones, is handled as back
                // navigation from MelleNixActivateFragment.
                value as OnBackPressedCallback
                EventUtils.navigateBack(target as MelleNixActivateFragment)
                Unit
            }
        }
    }
}
