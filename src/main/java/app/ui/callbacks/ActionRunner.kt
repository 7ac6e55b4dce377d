/*
 * Runs one of fourteen UI actions, picked by an integer kind, against a single untyped target, as
 * a function object that takes no arguments. Each arm casts target to the type it needs, so the
 * caller must pair kind and target correctly; a wrong pairing throws ClassCastException at the
 * cast. Kinds 0 to 12 have their own arms, and every other value, negative ones included, falls to
 * the card enrolment arm. Most arms return Unit, but kind 2 returns a view model factory and kind
 * 9 returns a layout manager, so callers read the result only for those kinds.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import app.analytics2.InteractionEvent
import beneficiary.BeneficiaryDetailPresenter
import app.cards.CardType
import app.enrolment.ApplicationData
import app.enrolment.EnrollingState
import app.mellenix.ui2.MelleNixActivateFragment2
import accounts.AccountFilterFragment
import app.ui6.FragmentType
import account.AccountViewModelFactory
import accounts.view.EsgImpactFragment
import app.account.DataSource
import app.actions3.AddAgreementPresenter
import app.directdebit.DirectDebitUtils
import app.directdebit4.AddAgreementFragment
import account.details.TransactionFilterPresenter
import app.deposit.TransactionType
import app.home.content.ProductType
import homescreen.HomeScreenAnalytics
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.productfilter.ProductFilterValue
import app.refresh.RefreshableFragment
import app.support.SupportNavigator
import identity.trackScreen
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.home.quickactions.view.trading.AdvancedTradingMiddlePageActivity
import androidx.fragment.app.Fragment
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.profiletab.settings.userid.view.ShowUserIdSigningFragment
import nb.features.support.view.SupportNewMessage
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent

/**
 * Both fields are fixed at construction, so one instance always runs the same arm on the same
 * object.
 */
class ActionRunner(
    val kind: Int,
    val target: Any?,
) : () -> Any? {

    /**
     * The when is used as an expression, so the last value of each arm is what invoke returns.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val callback = target as (Any?) -> Unit
                // The fixed value 22 is passed through, and the callback's own result is returned,
                // which is Unit by its type.
                callback(22)
            }
            1 -> {
                // The loans "show all" click is tracked before the product list is shown.
                HomeScreenAnalytics.trackShowAllClick(ProductType.LOANS)
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this arm needs an attached fragment.
                val fragmentManager = (target as Fragment).requireActivity().supportFragmentManager
                val arguments = Bundle().apply {
                    putBoolean(
                        "mmf_force_show_secondary_label",
                        true,
                    )
                }
                // The fragment comes from the loans product list type and gets the bundle whose
                // only entry sets the secondary-label flag to true.
                val fragment = FragmentType.PRODUCT_LIST_LOANS_FRAGMENT.createFragment().apply {
                    setArguments(arguments)
                }
                FragmentTransactions.show(fragmentManager, fragment)
                Unit
            }
            2 -> {
                val fragment = target as EsgImpactFragment
                // The account service is resolved through Koin. This arm returns the factory instead
                // of Unit.
                val repository = fragment.get<DataSource>()
                // The resolved data source, the fragment itself and its arguments are handed to
                // the factory; the arguments may be null.
                AccountViewModelFactory(
                    repository,
                    fragment,
                    fragment.arguments,
                )
            }
            3 -> {
                Analytics.trackButtonClick("clear-all-filters", InteractionEvent.ComponentType.BUTTON, null)
                // presenter must be a TransactionFilterPresenter; any other presenter type throws
                // ClassCastException here.
                val presenter = (target as AccountFilterFragment).presenter as TransactionFilterPresenter
                val filter = presenter.filter
                // With a null filter the reset is skipped, but the labels below are still
                // refreshed.
                if (filter != null) {
                    filter.reset()
                    // This is assigned after reset(), so the type ends as All whatever reset()
                    // leaves there.
                    filter.transactionType = TransactionType.All
                }
                presenter.refreshFilterLabels()
                Unit
            }
            4 -> {
                AnalyticsSdkManager.trackAction("send-message")
                // The navigator is looked up from the global Koin context, not through the
                // fragment.
                val navigator = KoinJavaComponent.get<SupportNavigator>(SupportNavigator::class.java)
                navigator.openNewMessage((target as SupportNewMessage).context)
                Unit
            }
            5 -> {
                AnalyticsSdkManager.trackAction("select-payment-account")
                val fragment = target as AddAgreementFragment
                val validator = ProductFilterMap()
                // Only variant code 3 limits choices to a copy of DirectDebitUtils.allowedCodes.
                // Other variants get ProductFilterValue(4) with no allowed set.
                val allowedTypes = if (fragment.config.code() == 3)
                    HashSet(DirectDebitUtils.allowedCodes)
                else
                    null
                if (allowedTypes != null) {
                    validator.putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4, allowedTypes))
                } else {
                    validator.putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4))
                }
                // Opens the product picker activity; every setting below travels as an Intent
                // extra.
                val intent = Intent(
                    fragment.context,
                    FragmentType.PRODUCTS_ACTIVITY.activityClass(),
                )
                // String resource ids are sent as Int extras, not as resolved text.
                intent.putExtra("view_title", R.string.Payment_ChooseAccount_Label)
                intent.putExtra("product_filter", validator)
                // The extra is null when no account is selected yet.
                intent.putExtra(
                    "preselected_product_id",
                    (fragment.presenter as AddAgreementPresenter).account?.id,
                )
                intent.putExtra("products_empty_id", R.string.G_No_Payment_Accounts_Available)
                intent.putExtra("analytics_view_id", "/direct-debit-management/new-agreement-input-details/select-account")
                intent.putExtra("analytics_selector_id", "account-chosen")
                // The chosen account comes back through the callback this launcher was registered
                // with, not through invoke.
                fragment.accountPickerLauncher.launch(intent)
                Unit
            }
            6 -> {
                (target as AdvancedTradingMiddlePageActivity).finish()
            }
            7 -> {
                (target as Fragment).activity?.invalidateOptionsMenu()
                Unit
            }
            8 -> {
                (target as RefreshableFragment).viewModel().refresh(null)
                Unit
            }
            9 -> {
                // A new layout manager is built for the fragment's context and returned;
                // requireContext throws if the fragment is detached.
                LinearLayoutManager((target as InsightsFragment).requireContext())
            }
            10 -> {
                val fragment = target as ShowUserIdSigningFragment
                fragment.trackScreen("/show-user-id-sign")
                Unit
            }
            11 -> {
                (target as BeneficiaryDetailPresenter).view().chooseBeneficiaryForPayment((target as BeneficiaryDetailPresenter).paymentBeneficiaryCallback, (target as BeneficiaryDetailPresenter).beneficiary)
                Unit
            }
            12 -> {
                (target as LoanProductListOverviewFragment).onLoansExploreClicked(true)
                Unit
            }
            else -> {
                // This arm is reached for every kind outside 0 to 12, so an unknown kind paired
                // with any other target fails at this cast.
                val vm = (target as MelleNixActivateFragment2).enrolmentViewModel
                val cardType = vm.getCardType()
                // Only CREDIT and DEBIT start enrolment. For example, a CREDIT card sets the new
                // state with enrolledCardPart CREDIT, and any other type reaches the throw.
                when (cardType) {
                    CardType.CREDIT,
                    CardType.DEBIT -> {
                        // The lambda ignores the previous value, so the whole state is replaced
                        // with a starting (loading) state, an empty signing id and an empty auth
                        // code, for the chosen side.
                        vm.policyState.update {
                            EnrollingState(
                                loading = ApplicationData.LOADING,
                                sign = "",
                                auth = "",
                                enrolledCardPart = cardType,
                            )
                        }
                        Unit
                    }
                    else -> {
                        // The exception is not caught here and leaves invoke, carrying the card
                        // type's code in its message.
                        throw RuntimeException(
                            "Cannot start enrolment for card type " +
                                cardType.code +
                                ". Card type should be credit or debit.",
                        )
                    }
                }
            }
        }
    }

}
