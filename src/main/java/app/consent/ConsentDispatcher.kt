/*
 * Routes one callback per instance to a presenter or holder: the kind number chosen at
 * construction picks an arm in accept, apply or test, and that arm casts both the incoming value
 * and target to the types it expects. One class thus serves as consumer, function and predicate.
 * Each method has an else arm that catches every kind it does not name, so kind and target must
 * suit whichever method gets called, or the casts throw ClassCastException. No state is shared
 * beyond the two constructor values.
 */
package app.consent

import G8.b_2
import N8.g_2
import app.cache.task.NoOpAction
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.http.ShiftClampLambda
import app.card.display.CardEligibility
import cardeligibility.CardEligibilityHolder
import app.card2.Card
import catalog.ProductCategory
import app.chat.DeferredAction
import app.actions4.DispatchAction
import app.events.ErrorEvent
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingPredicate
import app.auth.login.LoginPresenter2
import app.navigation4.NavigationAvailability
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import app.payment.list.PaymentListView
import app.dispatch4.PaymentListPresenter
import app.enrolment2.PersonalCodeDeleteErrorLogger
import app.enrolment2.PersonalCodeEnrolmentPresenter
import pfm.data.FinancialSummary
import app.deposit.Progressable
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.tabs.TabsPresenter
import app.handlers.TransactionFilterPresenter
import app.transactions4.TransactionModel
import accounts.widget.WidgetGroupPresenter
import kotlin.sequences.generateSequence
import java.util.ArrayList

class ConsentDispatcher(
    val kind: Int,
    val target: Any?,
) : ThrowingConsumer<Any?>, ThrowingFunction<Any?, Any?>, ThrowingPredicate<Any?> {

    /**
     * Builds kind 7 with a sequence as target that starts at 10000, each later element produced by
     * ShiftClampLambda(1); no arm names kind 7, so every method reaches its else arm.
     */
    constructor() : this(7, generateSequence(10000L, ShiftClampLambda(1)))

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val throwable = o as Throwable
                throwable.message
                // Reports a failed consent request as ConsentTermsPresenter.onFailure does: the
                // service error code, or "default" when it has none, is shown, posted on the bus
                // as ErrorEvent(4, code), and the consent reset through updateConsent(false).
                val serviceError = ServiceError.create(throwable)
                val errorCode = serviceError.error ?: "default"

                val presenter = target as ConsentTermsPresenter
                presenter.view().showError(errorCode)
                presenter.rxBus.post(ErrorEvent(4, errorCode))
                presenter.updateConsent(false)
            }

            2 -> {
                val payments = o as List<*>
                val presenter = target as PaymentListPresenter<*>
                presenter.showGroups()
                (presenter.view() as PaymentListView).setLoadingVisible(false)
            }

            3 -> {
                val throwable = o as Throwable
                val serviceError = ServiceError.create(throwable)

                // A weak_personal_code error restarts enrolment: the pending code is dropped, the
                // personal-code enrolment id is read before that auth context is removed, and the
                // cached nonce is cleared. With an id, the trusted application resource is loaded
                // and chained into DeferredAction(1, presenter), and the subscription is added to
                // the presenter's disposables. Without one, busy ends and a validation error is
                // shown.
                if ("weak_personal_code" == serviceError.error) {
                    val presenter = target as PersonalCodeEnrolmentPresenter
                    presenter.pendingCode = null

                    val authContextType = AuthContextType.PERSONAL_CODE
                    val manager = presenter.authUtils
                    val authContext = manager.getEnrolmentId(authContextType)
                    manager.removeAuthContext(authContextType, true, false, false)
                    manager.cachedNonce = null

                    if (authContext != null) {
                        presenter.disposables.b(
                            g_2(
                                presenter.trustedApplicationsService.loadResource(authContext),
                                DeferredAction(1, presenter)
                            ).n(NoOpAction(), PersonalCodeDeleteErrorLogger)
                        )
                    } else {
                        presenter.view().setBusy(false)
                        presenter.view().showValidationError(R.string.PersonalCode_Create_Validation_Error)
                    }
                } else {
                    // Any other error code goes to the presenter's generic enrolment error
                    // handler, along with a fixed context message.
                    val presenter = target as PersonalCodeEnrolmentPresenter
                    presenter.handleEnrolmentError("personalcode setup failed", serviceError.error, throwable)
                }
            }

            5 -> {
                val items = o as List<*>
                @Suppress("UNCHECKED_CAST")
                val mappedList = items.toMutableList() as MutableList<Any>
                (target as WidgetGroupPresenter).items = mappedList
            }

            6 -> {
                o as b_2
                val presenter = target as LoginPresenter2
                presenter.retryPending = true
                val view = presenter.view()
                val method = AuthMethod.BIOMETRIC
                val useGenericWait = presenter.variant.isDemo

                // Demo variants always get the generic wait text. Otherwise the text follows the
                // auth method's ordinal: 0 to 2 give the code-app message, 3 the BankID message,
                // and any other the generic one.
                val messageRes = if (useGenericWait) {
                    R.string.G_Please_Wait
                } else {
                    when (method.ordinal) {
                        0, 1, 2 -> R.string.Authentication_Pending_Code_App
                        3 -> R.string.Authentication_Pending_BankID
                        else -> R.string.G_Please_Wait
                    }
                }
                view.showMessageResource(messageRes)
            }

            8 -> {
                o as Throwable
                (target as DispatchAction).invoke()
            }

            11 -> {
                val throwable = o as Throwable
                (target as SubscriptionDetailPresenter).onDeleteError(throwable)
            }

            else -> {
                o as Throwable
                (target as TabsPresenter).unreadCountSubject.onNext(0)
            }
        }
    }

    override fun apply(o: Any?): Any {
        when (kind) {
            1 -> {
                val progressable = o as Progressable
                val filterPresenter = target as TransactionFilterPresenter
                val transaction = progressable.getProgress()
                // Keeps only settled transactions, so pending ones give false. Variant 2 also
                // drops transactions whose type code is "NO0059", and a transaction that is not a
                // TransactionModel passes that check. Example: a settled NO0059 transaction gives
                // false in variant 2 but true in any other variant.
                return if (filterPresenter.variant.variantId() == 2) {
                    !transaction.isPending() && (transaction as? TransactionModel)?.transactionType()?.transactionCode != "NO0059"
                } else {
                    !transaction.isPending()
                }
            }

            else -> {
                val eligible = o as Boolean
                // Every kind but 1 hands the boolean to completeIfAllowed and returns its result.
                return (target as NavigationAvailability).completeIfAllowed(eligible)
            }
        }
    }

    override fun test(o: Any?): Boolean {
        when (kind) {
            10 -> {
                val card = o as Card
                val holder = target as CardEligibilityHolder
                // Kind 10 accepts a card when the holder's config and owner allow its online use.
                val allowed = CardEligibility.isOnlineUsageAllowed(holder.config, card, holder.owner)
                return allowed
            }

            12 -> {
                val summary = o as FinancialSummary
                // Matches only income-by-category summaries whose period is listed in the target;
                // any other type, or an unlisted period, gives false.
                if (summary.type == "income-by-category") {
                    @Suppress("UNCHECKED_CAST")
                    if ((target as ArrayList<String>).contains(summary.period)) {
                        return true
                    }
                }
                return false
            }

            else -> {
                val category = o as ProductCategory
                // Default predicate: a product category passes when its id, which may be null, is
                // in the target list.
                return (target as List<String?>).contains(category.id)
            }
        }
    }
}
