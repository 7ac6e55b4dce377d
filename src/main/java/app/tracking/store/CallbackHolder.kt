/*
 * A single callback object that serves as a consumer, a function and an RxJava result observer,
 * with the integer kind choosing which presenter or view model the untyped delegate is cast to and
 * which update runs. Errors, signing orders and invoice requests come in through accept. Financial
 * summaries or transaction categories come in through apply. The observer callbacks target a
 * biometric enrolment presenter. The fallback accept branch switches a cross-border payment to
 * BBAN and starts a bank lookup, whose results go to ScreenHost and TaggedCallbackHandler. All
 * mutable state lives in the delegate, not in this holder.
 */
package app.tracking.store

import java.math.BigDecimal
import app.budget.select.BudgetCategorySelectViewModel
import app.support.MeetingPresenter
import app.config.filters.PaymentListPresenter
import app.dispatch8.PaymentsOverviewView
import app.payment.ui2.ErrorMessages
import app.analytics2.Analytics
import loan.ui.LoanDetailsPresenter2
import app.agreement.SigningOrder
import app.actions3.DirectDebitPresenter
import app.actions3.ViewActionRunnable
import app.async2.OnboardingManager
import app.identity.InvoiceRequest
import app.einvoice.subscription.InvoicerPresenter
import app.consent8.ConsentPresenter2
import app.bank.disconnect.MarketingTermsView
import biometric.enrolment.BiometricEnrolmentPresenter
import app.biometric.ui.BiometricSetupView
import app.crossborder.CrossBorderPaymentPresenter2
import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import auth.trustedapps.model.Enrolment
import auth.trustedapps.model.SigningType
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import expenses.IncomeViewModel
import pfm.data.PfmCategoryViewData
import pfm.data.FinancialSummary
import app.tink.model.TinkTransactionCategories
import app.rx.consumer.LambdaSubscriber
import app.rx.FeeRequestSingle
import app.dispatch2.TaggedCallbackHandler
import app.rx.defaults.ErrorConsumer
import io.reactivex.rxjava3.disposables.Disposable
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import app.rx.observer.ResultObserver
import app.sorting.amount.ExpensesChartViewModel
import Np.TransactionCategoryMapper
import nb.common.networking.rest.ServiceError
import java.util.TreeSet

/**
 * The kind selects both the default delegate and which branch each override runs. Kind 5 gets a
 * LinkedHashMap of run tokens, and any other kind gets a depth-ordered TreeSet (those library
 * defaults are in CallbackHolderLibraryArms). Every method casts the delegate to the type its kind
 * expects, so a mismatched pair throws ClassCastException.
 */
class CallbackHolder(
    val kind: Int,
    delegate: Any,
) :
    ThrowingConsumer<Any?>,
    ThrowingFunction<Any?, Any?>,
    ResultObserver {

    val delegate: Any = delegate

    /**
     * Kinds 1, 4, 9 and 11 ignore the input, kinds 2 and 3 require a Throwable, 6 a SigningOrder
     * and 10 an InvoiceRequest; any unlisted kind, including 5, 7 and 12, runs the cross-border
     * branch.
     */
    override fun accept(input: Any?) {
        when (kind) {
            1 -> {
                run {
                    val view = (delegate as BudgetCategorySelectViewModel).view()
                    view.showError()
                }
            }
            2 -> {
                // The cast throws for a non-Throwable input, and the view shows its empty state
                // whatever the error says.
                val th = input as Throwable
                th.message
                (delegate as MeetingPresenter).view().showEmpty()
            }
            3 -> {
                val th = input as Throwable
                val presenter = delegate as PaymentListPresenter
                // ServiceError wraps the throwable so ErrorMessages can produce display text; the
                // non-null assertion throws NullPointerException when no text is found.
                val error = ServiceError.create(th)
                (presenter.view() as PaymentsOverviewView).showErrorItem(
                    ErrorMessages.errorText(error)!!
                )
                Analytics.trackEvent(th, "payment_error", "failed to get payments", null)
            }
            4 -> {
                run {
                    val view = (delegate as LoanDetailsPresenter2).view()
                    view.showContent()
                }
            }
            6 -> {
                // The order's id is what the view needs to open the signing screen.
                val signingOrder = input as SigningOrder
                run {
                    val view = (delegate as DirectDebitPresenter).view()
                    view.openSigning(signingOrder.id)
                }
            }
            9 -> {
                // With no result nothing changes; otherwise the result is marked as an
                // authorisation failure with no agreement upgrade needed.
                val result = (delegate as OnboardingManager).result
                if (result != null) {
                    result.isAuthorisationFailed = true
                }
                if (result != null) {
                    result.isAgreementUpgradeNeeded = false
                }
            }
            10 -> {
                // The request is stored on the presenter before the view shows it, so later
                // presenter calls see the same invoicer and customer.
                val request = input as InvoiceRequest
                (delegate as InvoicerPresenter).invoiceRequest = request

                (delegate as InvoicerPresenter).view().showDetails(
                    invoicer = request.invoicer,
                    customer = request.customer,
                )
            }
            11 -> {
                // The view must be a MarketingTermsView; loading is switched off before the error
                // becomes visible.
                val presenter = delegate as ConsentPresenter2
                (presenter.view() as MarketingTermsView).setLoading(false)
                (presenter.view() as MarketingTermsView).setErrorVisible(true)
            }
            else -> {
                run {
                    // Payment data is rebuilt through a Reservation.Builder seeded with the
                    // current data, and the listener is told only after the new value is in place.
                    val accountType = AccountType.BBAN
                    val presenter = delegate as CrossBorderPaymentPresenter2
                    val builder = Reservation.Builder(presenter.paymentData)
                    builder.accountType = accountType
                    presenter.paymentData = Reservation(builder)
                    presenter.accountTypeListener.onAccountTypeChanged(accountType)

                    // The footer is read as the BBAN; a null or empty value skips the bank lookup.
                    val bban = presenter.paymentData.footer

                    // With no BBAN, bank loading is hidden, the account number is validated
                    // instead and own transfer is turned off.
                    if (bban.isNullOrEmpty()) {
                        presenter.view().showBankLoading(false)
                        presenter.validateAccount(presenter.paymentData.accountNumber)

                        presenter.setOwnTransfer(false)
                    } else {
                        presenter.view().showBankLoading(true)

                        // drop the previous lookup before starting a new one
                        val disposable = presenter.rateSubscription
                        val disposables = presenter.disposables
                        if (disposable != null) {
                            disposables.remove(disposable)
                        }

                        // A successful lookup goes to a ScreenHost built with the BBAN, which
                        // decides whether to offer own transfer; errors go to a
                        // TaggedCallbackHandler of kind 12.
                        val subscription = FeeRequestSingle(
                            presenter.crossborderService.lookupBank(bban),
                            ViewActionRunnable(3, presenter),
                        ).subscribe(
                            ScreenHost(presenter, 3, bban),
                            TaggedCallbackHandler(12, presenter),
                            ErrorConsumer.NO_OP,
                        )
                        // The subscription is kept so the next call can remove it from the
                        // disposables; the cast throws if subscribe returns another type.
                        presenter.rateSubscription = subscription as LambdaSubscriber<*>
                        disposables.add(subscription)
                    }
                }
            }
        }
    }

    /**
     * Kind 7 maps financial summaries to category view data; every other kind stores the input on
     * an IncomeViewModel and returns Unit.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        7 -> {
            val summaries = input as Collection<FinancialSummary>
            run {
                // singleOrNull gives null both when no summary has the type and when several do,
                // so duplicates act like a missing entry.
                val categoryCount = summaries
                    .singleOrNull { it.type == "expenses-by-category/by-count" }
                val categoryBudgetByMonth = summaries.singleOrNull { it.type == "expenses-by-category" }
                val categories = (delegate as ExpensesChartViewModel).profile?.transactionCategories

                // The category is matched by name against the summary's description; with no
                // match, description and type stay null.
                val categoryIn = categories?.firstOrNull { it.name == categoryBudgetByMonth?.description }
                // For example, without an "expenses-by-category" summary, spent is 0, name is null
                // and the colour comes from getCategoryColor(null).
                val spent = categoryBudgetByMonth?.value ?: BigDecimal.ZERO
                // toInt drops any fraction, so a count of 12.7 becomes 12.
                val transactions = categoryCount?.value?.toInt()
                val name = categoryBudgetByMonth?.description
                val description = categoryIn?.name
                val type = categoryIn?.code
                val color = TransactionCategoryMapper.getCategoryColor(type)

                PfmCategoryViewData(
                    spent,
                    transactions,
                    name,
                    description,
                    type,
                    0,
                    color,
                )
            }
        }
        else -> {
            (delegate as IncomeViewModel).account = input as TinkTransactionCategories
            Unit
        }
    }

    /**
     * onSubscribe and onError ignore the kind and always cast the delegate to
     * BiometricEnrolmentPresenter.
     */
    override fun onSubscribe(d: Disposable) {
        (delegate as BiometricEnrolmentPresenter).disposables.add(d)
    }

    override fun onError(e: Throwable) {
        // The message may be null; it is passed on with the fixed key and the throwable itself.
        val m = e.message
        (delegate as BiometricEnrolmentPresenter).showEnrolmentError("error_enrolment_fail", m, e)
        return
    }

    /**
     * Only kind 12 reacts to success; other kinds do nothing.
     */
    override fun onSuccess(result: Any) {
        when (kind) {
            12 -> {
                val enrolment = result as Enrolment
                val presenter = delegate as BiometricEnrolmentPresenter
                val type = AuthContextType.BIOMETRIC
                // The enrolment id is saved before branching, so it is stored even when signing is
                // still required.
                presenter.authUtils.saveEnrolmentId(type, enrolment.id)
                // When signing is required, enrolmentPending is left unchanged and the view starts
                // signing for the enrolment's signing item.
                if (SigningType.SIGNING_REQUIRED == enrolment.signingType) {
                    (presenter.view() as BiometricSetupView).startSigning(
                        enrolment.signingItemId
                    )
                } else {
                    // Biometrics become enabled and the preferred sign-in method (the context's
                    // flag is set and the method saved, without committing at once).
                    val manager = presenter.authUtils
                    manager.updateAuthMethod(AuthMethod.BIOMETRIC, true, false, false)

                    // Pending is cleared before the view shows success and turns face sign-in on.
                    presenter.enrolmentPending = false
                    (presenter.view() as BiometricSetupView).showSuccess()
                    (presenter.view() as BiometricSetupView).setFaceEnabled(true)
                    (presenter.view() as BiometricSetupView).setLoadingState(false)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Kind 0 prints its TreeSet delegate; other kinds use the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> (delegate as TreeSet<*>).toString()
            else -> super.toString()
        }
    }
}
