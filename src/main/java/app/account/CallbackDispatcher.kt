/*
 * Implements several callback interfaces in one class. The constructor's kind picks which branch
 * of apply_2 or accept runs, and target is cast to whatever type that branch needs. onSuccess does
 * anything only for kind 11. c, onError and test ignore kind and always cast target to
 * ProfilePresenter or CategoryPresenter. A target or argument of the wrong type for the chosen
 * path fails with a ClassCastException at the cast.
 */
package app.account

import accounts.widget.WidgetGroupPresenter
import app.analytics2.Analytics
import app.analytics3.ResultHandler
import app.api.service.EnrolmentRepositoryImpl
import app.auth.AuthenticationController
import app.auth.login.LoginPresenter2
import app.authentication.QueryParams
import app.card2.Card
import app.cards2.CardsListPresenter
import app.cards3.CardPinLoader
import app.consent5.ConsentPresenter
import app.tink.model.Category
import app.dispute.ui.CategoryPresenter
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.SubscriptionView2
import app.guidance.GuidanceVersion.getVersionNumber as shouldShowGuidance
import app.handlers.TransactionFilterPresenter
import app.home.content.WidgetGroupsState
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import app.agreements.model.Agreement
import app.navigation4.NavigationAvailability
import app.payment.list.PaymentItem
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import app.products.ProductDisplay
import app.profiletab.consent.ConsentPageView
import app.solo.migration.KycStatus
import app.login2.LoginFlowController
import agreement2.AgreementViewModel
import elderix.MigrationStatusFragment
import auth.agreement.EldeRixResponse
import auth.trustedapps.model.Enrolment
import profile.consent.ProfilePresenter
import app.guidance.GuidanceType
import nb.common.networking.rest.ServiceError
import nb.features.guidance.GuidanceController

// Shared callback; `kind` selects which handler runs against `target`
class CallbackDispatcher(val kind: Int, val target: Any) :
    I8.e_2<Any>, I8.g_2<Any, Any?>, I8.h_2<Any>,
    F8.o_2<Any> {
    override fun apply_2(arg: Any): Any? {
        when (kind) {
            0 -> {
                arg as Throwable
                target as CachedAccountsRepository
                // A 403 response completes empty instead of failing
                return if (arg is Lr.n_2 && arg.a == 403) R8.t_2.a else F8.i_2.j<Any>(arg)
            }
            2 -> {
                // Each item is returned as is unless it is a Transfer of type OWN_TRANSFER with a
                // null or empty recipient name.
                val filtered = (arg as List<PaymentItem>).map { item ->
                    val trs: Transfer = item as? Transfer ?: return@map item
                    if (item.type != PaymentType.OWN_TRANSFER) return@map item
                    val cnr = trs.recipientName
                    if (!cnr.isNullOrEmpty()) return@map item
                    var found: Product? = null
                    // Walks a copy of the product list and keeps the first product that matches
                    // the transfer's destination. If the destination is null, nothing matches.
                    for (p in (target as ProductList).products.toMutableList()) {
                        if (trs.to?.let { ProductDisplay.matchesAccount(p, it) } == true) {
                            found = p
                            break
                        }
                    }
                    // The matching product's IBAN is written into the same Transfer object, so the
                    // input items are changed too. If no product matches, the transfer comes back
                    // untouched.
                    if (found != null) trs.lastSyncToken = found.iban
                    trs
                }
                return filtered
            }
            // The QueryParams go straight to the token service, and its result is returned as the
            // callback's value.
            7 -> return (target as AuthenticationController).tokenService.fetchToken(arg as QueryParams)
            10 -> {
                arg as Enrolment
                val r = target as EnrolmentRepositoryImpl
                val ys = r.api.createEnrolment(r.contextId, r.applicationId, arg)
                // The enrolment request is wrapped the same way as in getItemFlow.
                return RxHelpers.createZipWithTag(ys, ys, E8.b_2.a(), "observeOn(...)")
            }
            else -> {
                // Every kind not matched above ends up here, so unknown kinds need a Boolean
                // argument and a NavigationAvailability target.
                val flag = arg as Boolean
                target as NavigationAvailability
                return target.completeIfAllowed(flag)
            }
        }
    }

    override fun accept(arg: Any) {
        when (kind) {
            // The argument is ignored; this only turns on the progress indicator.
            1 -> (target as TransactionFilterPresenter).view().showProgress()
            5 -> {
                arg as Throwable
                val presenter = target as WidgetGroupPresenter
                // Any error marks this presenter's widget group as ERROR in the shared state
                // tracker.
                presenter.stateTracker.updateWidgetGroupStatus(presenter.widgetGroupType, WidgetGroupsState.Status.ERROR)
            }
            6 -> {
                arg as Throwable
                (target as LoginPresenter2).showError(ServiceError.fromThrowable(arg).error)
            }
            8 -> {
                arg as Throwable
                arg.message
                // Loading is turned off before the error text from ServiceError is shown.
                val presenter = target as ConsentPresenter
                (presenter.view() as ConsentPageView).setLoadingState(false)
                (presenter.view() as ConsentPageView).showMessage(ServiceError.fromThrowable(arg).error)
            }
            9 -> {
                arg as Card
                target as CardsListPresenter
                (target.view() as CardPinLoader).showCard(arg)
                (target.view() as CardPinLoader).setLoading(false)
            }
            13 -> {
                arg as Throwable
                val presenter = target as SubscriptionDetailPresenter
                // The failure is logged with its service error before the error state is shown, so
                // logging happens even if the view call fails.
                Analytics.logError(
                    arg,
                    "einvoicemanagement_error",
                    "fetch subscription details failed",
                    ServiceError.fromThrowable(arg).error
                )
                (presenter.view() as SubscriptionView2).showErrorState()
            }
            15 -> (target as AgreementViewModel).legalTerms.postValue((arg as KycStatus))
            else -> {
                // Every accept kind not matched above must get an EldeRixResponse and a
                // LoginFlowController target.
                arg as EldeRixResponse
                arg.toString()
                // A migrated account continues to the onboarding check. Otherwise a new
                // MigrationStatusFragment replaces the current screen.
                if (arg.migrated) {
                    (target as LoginFlowController).checkOnboardingStatus()
                } else (target as LoginFlowController).replaceFragment(
                    MigrationStatusFragment(),
                    true,
                    false
                )
            }
        }
    }

    /**
     * Ignores kind and registers the disposable with ProfilePresenter, so target must be one.
     */
    override fun c(d: G8.b_2) {
        (target as ProfilePresenter).disposables.b(d)
    }

    override fun onSuccess(arg0: Any) {
        when (kind) {
            11 -> {
                val list = arg0 as List<Agreement>
                // Lists with zero or one agreement are ignored entirely, so progress is not hidden
                // for them.
                if (list.size > 1) {
                    val presenter = target as ProfilePresenter
                    val current = presenter.sessionManager.getAgreementId()
                    // Exactly the agreement whose id equals the session's id is marked selected.
                    // With ids 1 and 2 and a current id of 2, only the second is selected. With no
                    // current id, the flags are left as they arrived.
                    if (current != null) list.forEach {
                        it.isSelected = it.id == current
                    }
                    presenter.whatsNewItems = list as ArrayList<Agreement>
                    presenter.view().hideProgress()
                    val type = GuidanceType.PROFILE_TAB_AGREEMENT_SWITCH_GUIDANCE
                    // The view's state is cleared only if this guidance was not shown before and
                    // shouldShowGuidance agrees for this variant.
                    val shouldShow = GuidanceController.wasShown(type, presenter.sharedPreferences).not() &&
                            shouldShowGuidance(presenter.variant, presenter.sharedPreferences, type)
                    if (shouldShow) presenter.view().clearState()
                }
            }
            // Every other kind was Play services' task success callback, moved to CallbackDispatcherLibraryArms.
        }
    }

    /**
     * Ignores kind: the failure is logged and the view is told to show null agreements.
     */
    override fun onError(e: Throwable) {
        val presenter = target as ProfilePresenter
        ProfilePresenter.logError(presenter, e, "profile_tab_error", "Agreement fetch failed")
        presenter.view().showAgreements(null)
    }

    /**
     * Acts as a filter that keeps the category whose id equals the presenter's transaction
     * category.
     */
    override fun test(arg: Any): Boolean {
        return (arg as Category).id == (target as CategoryPresenter).transaction.categoryId
    }
}
