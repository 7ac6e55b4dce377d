/*
 * Several RxJava callback roles are handled by one object, and the integer `kind` picks which type
 * `target` is cast to and which branch runs in `accept`, `onSubscribe`, `onSuccess` and `onError`.
 * The two `apply` overloads ignore `kind` and cast `target` to one fixed type each. If a `kind` is
 * paired with the wrong `target`, the cast throws ClassCastException when the callback first
 * fires. As a SingleObserver, `onSubscribe` hands the Disposable to the target's own container.
 * Then one of `onSuccess` or `onError` finishes the work against that same target.
 */
package app.api

import android.security.keystore.KeyInfo
import app.assistant.AgreementOptionsSource
import app.agreements.model.Agreement
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import biometric.enrolment.BiometricEnrolmentPresenter
import auth.trustedapps.model.Enrolment
import app.budget.select.BudgetCategorySelectViewModel
import nb.features.pfm.budget.create.model.Category as TransactionCategoryItem
import app.ui.ItemsView
import app.cards2.CardDetailsPresenter
import consent4.ConsentPresenter
import app.actions3.DirectDebitPresenter
import torladex.ui.TorlaDexView
import app.einvoice.subscription.InvoicerPresenter
import app.identity.Customer
import app.identity.InvoiceRequest
import app.identity.Invoicer
import loan.ui.LoanDetailsPresenter2
import app.loan.Loan
import app.async2.OnboardingManager
import app.solo.migration.AuthorisationResult
import app.payment.fees.isOwnTransferBic
import app.payment6.PaymentCompleteEvent
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.crossborder.CrossBorderPaymentPresenter2
import app.payment.form.PaymentFormPresenter2
import app.config.filters.PaymentListPresenter
import app.payment.list.PaymentItem
import app.payment.list.PaymentItem2
import app.loan.invoice.AccountType
import app.loan.invoice.BicCountry
import app.loan.invoice.Reservation as PaymentData
import app.loan.invoice.PaymentsResponse
import app.billing.ConfirmState.CONFIRMED
import app.billing.ConfirmState.REJECTED
import app.billing.ConfirmState.STOPPED
import app.billing.ConfirmState.UNCONFIRMED
import app.payment5.PaymentVariant
import app.product.events.ProductsChangedEvent
import app.animation.keyframe.TransferDependencies
import app.util2.AppUtils
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import java.security.KeyFactory
import java.security.KeyPair
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions.Permission.PAYMENTS_CONFIRMATIONS_WRITE

/**
 * Callback shared by several presenters and services; [kind] selects which [target] is used
 * and how each callback behaves.
 */
class ActionHandler(
    val kind: Int,
    val target: Any?
) :
    Consumer<Any>,
    Function3<Any, Any, Any, Any>,
    SingleObserver<Any>,
    Function<Any, Any> {

    /**
     * Zips three upstream results in a fixed order: the fetched invoicer details, the customer,
     * and the customer id as a String. The presenter's current invoicer is merged with the fetched
     * details through the two-argument Invoicer constructor, and the result is wrapped into an
     * InvoiceRequest.
     */
    override fun apply(
        o1: Any,
        o2: Any,
        o3: Any
    ): Any {
        val invoicerDetails = o1 as Invoicer
        val customer = o2 as Customer
        val customerId = o3 as String
        val localInvoicer = (target as InvoicerPresenter).invoicer
        val persistedInvoicer = Invoicer(localInvoicer, invoicerDetails)
        return InvoiceRequest(invoicer = persistedInvoicer, customer = customer, customerId)
    }

    /**
     * Marks the session's agreement as selected and returns the same list instance, mutated in
     * place. Lists of zero or one agreement come back untouched. For ids A, B, C with session id
     * B, only B ends with isSelected true. If the session has no current id, every flag keeps its
     * previous value.
     */
    override fun apply(
        o1: Any
    ): Any {
        val agreements = o1 as List<Agreement>
        if (agreements.size > 1) {
            val sessionAgreementId = (target as AgreementOptionsSource).sessionManager.currentAgreementId()
            sessionAgreementId?.let { agreementId ->
                agreements.forEach { agreement ->
                    agreement.isSelected = (agreement.id == agreementId)
                }
            }
        }
        return agreements
    }

    /**
     * The disposable must land in the container the target later clears. Kind 10 uses
     * AuthMethodManager.sessionCache, and every other kind uses the enrolment presenter's
     * disposables.
     */
    override fun onSubscribe(d: Disposable) {
        when (kind) {
            10 -> {
                target as AuthMethodManager
                target.sessionCache.add(d)
            }

            else -> {
                target as BiometricEnrolmentPresenter
                target.disposables.add(d)
            }
        }
    }

    /**
     * What `t` holds depends on `kind`. Kinds 0 and 7 ignore it entirely, and kind 12 expects a
     * Throwable, so that handler serves as an error consumer.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                target as TransferDependencies
                // All three steps below run only when isProductionRelease is true for the target's
                // variant. Otherwise the emission is ignored.
                val shouldNotifyTransfersComplete = AppUtils.isProductionRelease(target.variant)
                if (shouldNotifyTransfersComplete) {
                    target.rxBus.post(ProductsChangedEvent())
                    target.productService.refresh(ProductCategory.ACCOUNT)
                    target.rxBus.post(PaymentCompleteEvent(null))
                }
            }

            1 -> {
                target as BudgetCategorySelectViewModel
                // The new categories are appended to target.items, so repeated emissions
                // accumulate there, while the view is given only this batch. updateSelectAllState
                // runs last so it sees the enlarged list.
                val transactionItems = t as MutableList<TransactionCategoryItem>
                target.items.addAll(transactionItems)
                (target.view() as ItemsView).showItems(transactionItems)
                target.updateSelectAllState()
            }

            2 -> {
                val paymentsResponse = t as PaymentsResponse
                target as PaymentListPresenter
                val payments = paymentsResponse.results.map(::PaymentItem2)

                // paymentItems is emptied first, and only the addPaymentGroup calls run before its
                // emptiness decides between the list and the empty state.
                target.paymentItems.clear()
                val rejected = ArrayList<PaymentItem>()
                val stopped = ArrayList<PaymentItem>()
                val unconfirmed = ArrayList<PaymentItem>()
                val confirmed = ArrayList<PaymentItem>()
                payments.forEach {
                    // The first matching state wins, checked in the order REJECTED, UNCONFIRMED,
                    // CONFIRMED, STOPPED. A payment that matches none is dropped. A STOPPED match
                    // is also dropped while the stopped tab is disabled; it does not fall through
                    // to another group.
                    when {
                        REJECTED.matches(
                            target.variant,
                            it,
                            target.features
                        ) -> rejected.add(it)

                        UNCONFIRMED.matches(
                            target.variant,
                            it,
                            target.features
                        ) -> unconfirmed.add(it)

                        CONFIRMED.matches(
                            target.variant,
                            it,
                            target.features
                        ) -> confirmed.add(it)

                        STOPPED.matches(
                            target.variant,
                            it,
                            target.features
                        ) -> if (target.stoppedPaymentTabEnabled) stopped.add(it)
                    }
                }

                // Groups are added in the order REJECTED, STOPPED, UNCONFIRMED, CONFIRMED, which
                // differs from the classification order above.
                target.addPaymentGroup(REJECTED, rejected)
                target.addPaymentGroup(STOPPED, stopped)

                val savingsDesignerFlag = FeatureFlag.SAVINGS_PORTFOLIO_DESIGNER_FOR_NON_SAVER
                // Without PAYMENTS_CONFIRMATIONS_WRITE, unconfirmed payments are still classified
                // but never added as a group.
                if (target.userAuthorisationPermissions.hasPermission(PAYMENTS_CONFIRMATIONS_WRITE)) {
                    target.addPaymentGroup(UNCONFIRMED, unconfirmed)
                }

                target.addPaymentGroup(CONFIRMED, confirmed)

                if (target.paymentItems.isNotEmpty()) {
                    target.view().showPayments(target.paymentItems)
                } else {
                    target.view().showEmpty()
                }

                val notFoundCodes = PaymentVariant.notFoundCodes

                // For variant type 2, a response carrying errors also raises the general error
                // message, on top of whichever list or empty state was shown.
                if (target.variant.type == 2 && paymentsResponse.hasErrors()) {
                    target.view().showMessageRes(R.string.Finances_GeneralError)
                }
            }

            3 -> {
                target as LoanDetailsPresenter2
                val loan = t as Loan
                target.onLoanLoaded(loan)
            }

            4 -> {
                target as DirectDebitPresenter
                val product = t as Product
                // The product is stored as the creditor before the view shows it, so later
                // presenter logic reads the same account.
                target.creditor = product
                target.view().showAccount(product)
            }

            6 -> {
                target as CardDetailsPresenter
                val pin = t as String
                target.onPinReceived(pin)
            }

            7 -> {
                target as PaymentFormPresenter2
                // The emitted value is ignored; the presenter's current beneficiary is saved with
                // the flag set to true.
                target.saveBeneficiary(target.beneficiary, true)
            }

            8 -> {
                target as OnboardingManager
                val newResult = t as AuthorisationResult
                // Both flags are copied only when the manager already holds a result. With a null
                // result, the new values are discarded.
                target.result?.isAuthorisationFailed = newResult.isAuthorisationFailed
                target.result?.isAgreementUpgradeNeeded = newResult.isAgreementUpgradeNeeded
            }

            // The error text comes from ServiceError.fromThrowable. Loading is then stopped, and
            // the screen navigates back.
            12 -> {
                val throwable = t as Throwable
                target as ConsentPresenter
                (target.view() as TorlaDexView).showMessage(
                    ServiceError.fromThrowable(throwable).error
                )
                (target.view() as TorlaDexView).setLoading(false)
                (target.view() as TorlaDexView).navigateBack()
            }

            else -> {
                // Any kind not listed above lands here and is treated as a BIC-country lookup. The
                // account type is switched to IBAN in both the immutable paymentData and the
                // mutable draft.
                val bicCountry = t as BicCountry
                val iban = AccountType.IBAN
                target as CrossBorderPaymentPresenter2
                // The builder starts from a copy of the current paymentData. Only accountType is
                // overridden before a new instance replaces the old one.
                val builder = PaymentData.Builder(target.paymentData)
                builder.accountType = iban
                target.paymentData = PaymentData(builder)
                target.paymentDraft.toAccountNumberType = iban
                val bicId = bicCountry.bicId
                // The own-transfer option is shown only for a non-empty BIC id that
                // isOwnTransferBic accepts. In that case setOwnTransfer is not called; in every
                // other case it is set to false.
                when {
                    (bicId.isNotEmpty() && target.variant.isOwnTransferBic(target.features, bicId)) -> target.view().showOwnTransferOption(true)
                    else -> target.setOwnTransfer(false)
                }

                target.view().setLoading(false)
                // This reads `approved` from the paymentData rebuilt above.
                target.onOwnTransferToggled(target.paymentData.approved)
            }
        }
    }

    /**
     * Kind 10 records keystore support as failed with insideSecureHardware false. Every other kind
     * reports an enrolment failure under the key "error_enrolment_fail", passing the message and
     * the throwable.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            10 -> (target as AuthMethodManager).recordKeystoreSupport(e, false)

            else -> {
                target as BiometricEnrolmentPresenter
                target.showEnrolmentError("error_enrolment_fail", e.message, e)
            }
        }
    }

    /**
     * Kind 10 receives a KeyPair and asks the AndroidKeyStore provider for the private key's
     * KeyInfo to learn whether it is hardware-backed. Any exception in that lookup, including one
     * thrown by the success-path recordKeystoreSupport, is recorded a second time as a failure
     * with false.
     */
    override fun onSuccess(t: Any) {
        when (kind) {
            10 -> {
                val keystoreEntry = t as KeyPair
                (target as AuthMethodManager).apply {
                    runCatching {
                        val privateKey = keystoreEntry.private

                        val isInsideSecureHardware =
                            KeyFactory.getInstance(privateKey.algorithm, "AndroidKeyStore")
                                .getKeySpec(privateKey, KeyInfo::class.java).isInsideSecureHardware
                        recordKeystoreSupport(throwable = null, insideSecureHardware = isInsideSecureHardware)
                    }.exceptionOrNull()?.let {
                        recordKeystoreSupport(
                            throwable = it,
                            insideSecureHardware = false
                        )
                    }
                    // This runs after either outcome of runCatching. Only an exception from the
                    // failure-path recordKeystoreSupport call would skip it.
                    deleteKeystoreEntry(AuthContextType.NONE)
                }
            }

            else -> {
                // The enrolment id is stored under slot 1 before biometrics are disabled.
                val enrolment = t as Enrolment
                target as BiometricEnrolmentPresenter
                target.authUtils.storeEnrolmentId(1, enrolment.id)
                target.disableBiometric()
            }
        }
    }
}
