/*
 * Adapts one object to a predicate, a consumer, a function and a Task completion listener,
 * choosing behaviour by the mode fixed at construction. The first three switch on mode and cast
 * the untyped payload to the type that mode needs, so each mode must be paired with its own
 * payload type or the casts throw. onComplete ignores the mode and always casts the payload to a
 * coroutine continuation, which it resumes from the Task's outcome.
 */
package app.dispatch2

import app.card.CardRules
import app.card.display.CardEligibility
import app.card.display.CardEligibilityInput
import app.card2.Card
import kotlinx.coroutines.CancellableContinuation
import app.flow2.ChatNavigationOption
import app.model2.AccessPermissions
import app.payments.accounts.Product
import app.personalization.PersonalizationSettings
import app.serialization.SavingsAccounts
import app.async2.OnboardingManager
import app.savings.overview.SavingsOverviewInput
import app.solo.migration.OnboardingServiceStatus
import app.support.HomeScreenPresenter
import app.consent11.SavingsTinkStatus
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingPredicate
import customer2.Customer
import com.google.android.gms.tasks.Task
import completion.CompletionListener
import kotlin.Result

class ModeCallbackHandler(
    val mode: Int,
    var payload: Any?
): ThrowingConsumer<Any?>, ThrowingPredicate<Any?>,
    ThrowingFunction<Any?, Any?>, CompletionListener {

    /**
     * Mode 4 keeps a card only when the payload's features allow a hard block and the card is not
     * already blocked or closed. Every other mode keeps a Product whose id equals the payload
     * string, so a null payload matches only products with a null id.
     */
    override fun test(o1: Any?): Boolean {
        when (mode) {
            4 -> {
                val a_ = o1 as Card
                val features = (payload as CardEligibilityInput).features

                val blocked = CardEligibility.isBlockedOrClosed(a_)

                return CardRules.canHardBlock(features, a_) && !blocked
            }

            else -> {
                val i_ = o1 as Product

                return i_.id == (payload as String?)
            }
        }
    }

    override fun accept(o1: Any?) {
        when (mode) {
            1 -> {
                val e_ = o1 as AccessPermissions
                val b = payload as HomeScreenPresenter
                b.supportState = e_

                // The permissions are stored even when they deny access. Only an allowed result
                // shows the booking action, and nothing here hides it again.
                if (e_.isAllowed()) {
                    b.getView().showBookMeetingAction()
                }
            }

            else -> {
                val b = o1 as Boolean
                val x: OnboardingServiceStatus? = (payload as OnboardingManager).result

                // When the manager has no result yet, the flag is dropped.
                x?.showBankIdMigration = b
            }
        }
    }

    override fun apply(o1: Any?): Any? {
        return when (mode) {
            5 -> {
                val b = o1 as Boolean
                (payload as ChatNavigationOption) to b
            }

            else -> {
                val l_ = o1 as SavingsAccounts
                // Each slot is cast by position, so the Triple must hold the customer, the
                // personalization settings and the Tink status in that order.
                val triple = payload as Triple<*, *, *>
                val c_ = triple.first as Customer
                val b_ = triple.second as PersonalizationSettings
                val b_1 = triple.third as SavingsTinkStatus

                SavingsOverviewInput(c_, b_, b_1, l_)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = payload as CancellableContinuation<Any?>
        // The exception is checked before cancellation, so a failed task resumes with its failure.
        // Only a task that has no exception and is cancelled cancels the continuation, and it does
        // so with no cause.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                val obj = task.result
                val result = Result.success(obj)
                continuation.resumeWith(result)
            }
        } else {
            val result = Result.failure<Any?>(exception)
            continuation.resumeWith(result)
        }
    }

    /**
     * Mode 2 matches no numbered case, so each switching method takes its else branch.
     */
    constructor() : this(2, null)
}
