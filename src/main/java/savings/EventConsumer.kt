/*
 * One callback object whose behaviour is chosen by kind and acts on the presenter or source held
 * in target. apply_2 handles kinds 0, 2 and 5 and a loan fallback, and accept handles kinds 3, 7,
 * 8 and 10 and a login fallback. test and c ignore kind. Each branch casts both input and target
 * to the types it expects, so a mismatched kind and target throws ClassCastException.
 */
package savings

import app.analytics2.Analytics
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent
import app.meeting.booking2.MeetingListPresenter
import app.budget.model.BudgetResponse
import app.budget.detail.BudgetTransactionsPresenter
import app.account.CallbackDispatcher
import app.dispute.ui.CategoryPresenter
import consent3.ConsentGroup
import app.consent5.ConsentLoadPresenter
import app.tink.model.TinkTransaction
import app.bridge2.DeviceContext
import app.display.One2OneOffer
import accounts.widget.HomePresenter
import homepresenter.PersonalizationState as HomePresenterState
import homescreen.HomeScreenAnalytics
import app.loan.Loan
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.login2.LoginFlowController
import nb.common.networking.rest.ServiceError
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import profile.consent.ProfilePresenter
import app.consent11.ConsentStatusProvider
import app.product2.TinkProduct
import java.util.Objects
import java.util.concurrent.CountDownLatch
import io.reactivex.rxjava3.core.Observable

class EventConsumer(@JvmField val kind: Int, @JvmField val target: Any?) : I8.g_2<Any?, Any?>, I8.h_2<Any?>, I8.e_2<Any?>, I8.c_2<Any?, Any?, Any?> {

	constructor(contextRepository: DeviceContext) : this(9, contextRepository)

	override fun test(o: Any?): Boolean {
		o as Product
		// Keeps a product when its id equals the string held in target.
		return o.id == target as String?
	}

	override fun apply_2(o: Any?): Any? {
		when(kind) {
			0 -> {
				val active = o as Boolean
				// True hands the active products from the navigator's tinkManager to j with
				// NonEmptyListFilter, while false wraps false at once without touching the
				// manager.
				return if(active) {
					ConsentStatusProvider.observeActiveProducts((target as SavingsNavigatorImpl).tinkManager).j(NonEmptyListFilter)
				} else {
					F8.n_2.i(false)
				}
			}
			2 -> {
				o as ProductList
				// target is the stream of the payment list; each list gets the own-transfer names from o.
				val ownTransferNames = CallbackDispatcher(2, o)
				return (target as Observable<List<Any>>).map { payments -> ownTransferNames.apply_2(payments) as List<*> }
			}
			5 -> {
				o as BudgetResponse
				(target as BudgetTransactionsPresenter).selectedItem = o
				// Stores the budget response as the presenter's selection, and the result is only
				// Unit.
				return Unit
			}
			else -> {
				o as Loan
				target as LoanActions2
				// As a fallback, reports whether the loan has a close link, given the target's
				// variant and features.
				return LoanActions.hasCloseLoanLink(o, target.variant, target.features)
			}
		}
	}

	override fun accept(o1: Any?) {
		val b1 = target
		when(kind) {
			3 -> {
				o1 as Throwable
				(b1 as MeetingListPresenter).view().showProgress(false)
				b1.view().showError(ServiceError.fromThrowable(o1).error)
				FlowTracker.trackInteraction(FlowTrackingInteraction("topic", "topic01", InteractionEvent.ComponentType.SELECTOR, "1", null, "Failed to get meeting topics"))
			}
			7 -> {
				o1 as Throwable
				(b1 as HomePresenter).settingsLoadFailed = true
				b1.personalizationState = HomePresenterState.DISABLED_NO_PERSONALIZATION_OR_SERVICE
				HomeScreenAnalytics.trackContentError("widget groups loading failed", o1)
			}
			8 -> {
				o1 as ConsentGroup
				// An empty group only hides loading; otherwise the consents are shown and loading
				// is turned off.
				if(o1.size == 0) {
					(b1 as ConsentLoadPresenter).view().hideLoading()
				} else {
					(b1 as ConsentLoadPresenter).view().showConsents(o1.consents)
					b1.view().setLoading(false)
				}
			}
			10 -> {
				o1 as One2OneOffer
				(b1 as ProfilePresenter).showOffer(o1)
			}
			else -> {
				o1 as Throwable
				Objects.toString(o1)
				b1 as LoginFlowController
				// The target cast runs before logging, so a wrong target throws and no event is
				// logged.
				Analytics.logEvent("agreement_migration_status_check_failed")
			}
		}
	}

	override fun c(o1: Any?, o2: Any?): Any? {
		o1 as TinkTransaction
		o2 as TinkProduct

		// excluded is true only when the transaction's productId equals this product's id, and any
		// previous exclusion is cleared.
		val tracked = o2.copy(
			productExclusion = null,
			excluded = o1.productId == o2.id
		)

		(target as CategoryPresenter).selectedGroup = tracked
		return Unit
	}

}
