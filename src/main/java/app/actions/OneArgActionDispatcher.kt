/*
 * Dispatches a single-argument callback to one of several screen and presenter actions, choosing
 * the branch by the integer selector. Each branch casts the incoming value and the stored target
 * to the types it expects. Selector and target are fixed at construction, and invoke does all the
 * work with no other state. Branches that act on the UI return Unit, while selectors 2, 6 and 10
 * return a Boolean test result, so callers must read the result according to the selector they
 * built. A target or value of the wrong type fails with ClassCastException at the first cast of
 * its branch.
 */
package app.actions

import app.display.Displayable
import directdebit.AgreementIdEvent
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.welleza.groundsofdispute.FileInfo
import app.cards.ui2.CardEnrolPromoFragment
import app.payment.tokens.CardTokenStatus
import card.settings.GooglePayPresenter
import app.payment.tokens.EnrollmentStatus
import app.welleza.ui.DisputeFlowViewModel2
import app.events.ResultHolder
import app.chic.presenter.OfferComposeView
import app.account3.ParcelableItem
import kotlinx.coroutines.flow.update
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as WelleZaR
import nb.features.welleza.ui.disputedtransactions.WelleZaTransactionListFragment
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsFragment
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeSummaryFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.payment.crossborder.view.CrossborderCutoffActivity
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import app.billing.PaymentAction
import app.config.filters.PaymentActionFetcher
import app.analytics.PaymentPermissions
import app.payments.accounts.ProductFilterMap
import app.quickactions.QuickAction
import app.quickactions4.QuickActionsContextualEditFragment
import tracking.sendEvent

/**
 * Implementing (Any?) -> Any lets an instance be passed wherever a one-argument lambda is
 * expected, so the selector chosen at construction decides what the lambda means.
 */
class OneArgActionDispatcher(val selector: Int, val target: Any) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val owner = this.target
        when (selector) {
            0 -> {
                // The callback is only type-checked: a value of another type throws before
                // anything is tracked. The activity finishes only after the back interaction is
                // logged.
                value as OnBackPressedCallback
                val crossborderCutoffActivity = owner as CrossborderCutoffActivity
                Analytics.trackInteraction("Back", InteractionEvent.ComponentType.BUTTON, null)
                crossborderCutoffActivity.finish()
                return Unit
            }
            1 -> {
                // A null product leaves the container untouched but still returns Unit.
                val product = value as DisputeFlowViewModel2.ProductIdAndCategory?
                if (product != null) {
                    val fragment = owner as DisputedTransactionsFragment
                    val transactionListFragment = WelleZaTransactionListFragment()
                    val args = Bundle().apply {
                        putString(
                            "preselected_product_id",
                            product.productId
                        )
                        putSerializable(
                            "product_category",
                            product.productCategory
                        )
                        // The filter map gets one entry, the product's category with a null value,
                        // and travels in the same bundle as the preselected id and category.
                        val productFilterMap = ProductFilterMap()
                        productFilterMap.putFilter(product.productCategory, null)
                        putParcelable("product_filter", productFilterMap)
                    }
                    transactionListFragment.arguments = args
                    // replace swaps out whatever fragment currently sits in
                    // transactions_list_container, so repeated selections do not stack lists.
                    // commit schedules the transaction rather than running it at once.
                    fragment.childFragmentManager.beginTransaction().replace(
                        WelleZaR.id.transactions_list_container,
                        transactionListFragment,
                        null
                    ).commit()
                }
                return Unit
            }
            2 -> {
                val action = value as PaymentAction

                val requiredFeatures = action.requiredFeatures

                // The check starts permissive: an empty requiredFeatures list, or one without
                // CROSSBORDER_PAYMENT_FORM, yields true without the target ever being cast. Only
                // that flag is checked, and the loop stops at the first failed check. Example: [X,
                // CROSSBORDER_PAYMENT_FORM] with canUseCrossborderPayments false returns false.
                var allowed = true
                for (feature in requiredFeatures) {
                    if (feature == FeatureFlag.CROSSBORDER_PAYMENT_FORM) {
                        val fetcher = owner as PaymentActionFetcher
                        val features = fetcher.features
                        val permissions = fetcher.userAuthorisationPermissions
                        if (!PaymentPermissions.canUseCrossborderPayments(features, permissions)) {
                            allowed = false
                            break
                        }
                    }

                }
                return allowed
            }
            3 -> {
                val event = value as ResultHolder<*>?
                if (event != null) {
                    // A null holder or a null consume() result skips the whole branch. Otherwise
                    // the pair must hold a Uri first and a FileInfo second, or the casts throw.
                    val pair = event.consume() as Pair<*, *>?
                    if (pair != null) {

                        val uri = pair.component1() as Uri
                        val fileInfo = pair.component2() as FileInfo

                        val mimeType = fileInfo.mimeType


                        val fragment = owner as GroundsOfDisputeSummaryFragment
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(uri, mimeType)
                            // Assigning flags replaces any flags set earlier with only the read
                            // grant, which lets the external viewer open the content URI.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            fragment.startActivity(intent)
                            // This is tracked only after startActivity returns. When no app
                            // handles the MIME type, ActivityNotFoundException skips tracking, and
                            // errorSnek shows the viewer-not-installed message instead.
                            fragment.sendEvent("/card-dispute/show-attachment-from-grounds-of-reason-summary")
                        } catch (e: ActivityNotFoundException) {
                            fragment.errorSnek.apply { setMessage(R.string.MyMessages_Attachment_ViewerNotInstalled) }.show()
                        }


                    }


                }
                return Unit
            }
            4 -> {
                value as OnBackPressedCallback
                val fragment = owner as InvestorClassificationV2Fragment
                fragment.handleBackPressed()
                return Unit
            }
            5 -> {
                // The value must be a non-null Int; it is forwarded unchanged as the selected
                // index.
                val index = value as Int
                val viewModel =
                    (owner as NonSaverLandingPageFragment).viewModel
                viewModel.onItemSelected(index)
                return Unit

            }
            6 -> {
                val item = value as ParcelableItem

                // This is a Boolean match test: it is true when the item's id equals the target's
                // agreementId, compared with equals.
                return item.getId() == (owner as AgreementIdEvent).agreementId

            }
            7 -> {
                // The throwable is only type-checked; none of its details reach showError.
                value as Throwable

                val errorHandler = owner as OfferComposeView
                errorHandler.showError()
                return Unit
            }
            8 -> {
                val items = value as List<*>

                val viewModel = (owner as QuickActionsContextualEditFragment)
                    .viewModel

                // Only QuickAction elements are copied, so nulls and other types are dropped: [a,
                // null, "x", b] becomes [a, b]. The update then replaces the state wholesale with
                // this new list, whatever it held before.
                val quickActions = ArrayList<QuickAction>()
                for (item in items) {

                    if (item is QuickAction) {
                        quickActions.add(item)
                    }

                }

                viewModel.quickActionsState.update { quickActions }
                return Unit

            }
            9 -> {
                value as View
                // The card enrol promo's verify button: its presenter holds the card's token status.
                val fragment = owner as CardEnrolPromoFragment

                val presenter = fragment.presenter as GooglePayPresenter

                // The click is logged before any token check, so it is tracked even when no
                // verification starts.
                Analytics.trackInteraction("card-enrol-promo-iav", InteractionEvent.ComponentType.BUTTON, null)

                val ncConfiguration =  presenter.token
                if (ncConfiguration != null) {

                    val primaryStatus = ncConfiguration.creditTokenStatus
                    val secondaryStatus = ncConfiguration.debitTokenStatus

                    val statuses = listOf<CardTokenStatus.CategoryTokenStatus?>(
                        primaryStatus, secondaryStatus
                    )
                    // firstOrNull keeps list order, so when both the credit and debit tokens need
                    // IAV the credit one is used. Null statuses never match, because their state
                    // reads as null.
                    val needsIav = statuses.firstOrNull {
                        (it?.state) == EnrollmentStatus.NEEDS_IAV
                    }


                    if (needsIav != null) {


                        val tokenReferenceId = needsIav.tokenReferenceId
                        // Verification starts only when there is both a token reference id and a
                        // payment network; if either is missing, the branch ends silently with
                        // Unit.
                        if (tokenReferenceId != null) {

                            val enrollment = ncConfiguration.paymentNetwork
                            if (enrollment != null) {

                                fragment.startInAppVerification(tokenReferenceId, enrollment)

                            }

                        }

                    }

                }
                return Unit
            }
            10 -> {
                val pair = value as Pair<*, *>

                val key = owner as String


                // The pair's first element is compared to the target string with equals, and the
                // second element is ignored. A null first element gives false.
                val match = pair.first == key
                return match
            }
            else -> {
                // Every selector other than 0 to 10 lands here, so any other number still casts to
                // Displayable and to the overview fragment.
                val item = value as Displayable

                val fragment = owner as AccountProductListOverviewFragment
                // The list's own offer click: reported and tracked, then the offer's page opens.
                fragment.onOfferClick(item)

                return Unit
            }
        }
    }
}
