/*
 * Works out which screen state the personal code overview shows and drives the view to it. refresh
 * fetches the personal code status, and onStatus or onStatusError turn the answer into
 * personalCodeSet and signingRequired before navigateToNextStep maps those two and the other flags
 * to one NextStep. Each step calls a single view method, then the refresh indicator is cleared
 * and, during onboarding, a preference is saved. The other flags must be set before a status
 * arrives, as this class only reads them.
 */
package app.enrolment2

import app.auth3.AuthMethodManager
import app.personalcode.EnrollmentService
import presenter.BasePresenter
import app.api.service.ApiService
import contract.PersonalCodeOverviewView
import nb.common.networking.rest.ServiceError
import personalcode.PersonalCodeManagementResponse

class OnboardingPresenter(val trustedApplicationsService: ApiService,
                          val managementService: EnrollmentService,
                          val authUtils: AuthMethodManager) : BasePresenter<PersonalCodeOverviewView>() {

    val disposables = G8.a_2()

    var loggedIn = false
    var onboardingRequired = false
    var personalCodeLinked = false
    var personalCodeSet = false
    var rememberMeChecked = false
    var signingRequired = false
    var trustedAppsEnabled = false

    override fun destroy() {
        disposables.e()
    }

    /**
     * Loads the personal code status again, as the overview screen's first load does: the
     * refresh indicator shows until [onStatus] or [onStatusError] handles the answer.
     */
    fun refresh() {
        view.setRefreshing(true)
        disposables.add(managementService.getPersonalCode().subscribe({ onStatus(it) }, { onStatusError(it) }))
    }

    /** The personal code exists: signing is required unless it is expired, locked or detained. */
    fun onStatus(value: PersonalCodeManagementResponse) {
        personalCodeSet = true
        // Example: expired false, locked true, detained false gives signingRequired false.
        signingRequired = !value.expired && !value.locked && !value.detained
        navigateToNextStep()
    }

    /** A 404 means no personal code; any other error stops refreshing and is shown. */
    fun onStatusError(e: Throwable) {
        val error = ServiceError.create(e)
        if (error.httpStatusCode == 404) {
            personalCodeSet = false
            signingRequired = false
            navigateToNextStep()
        } else {
            // navigateToNextStep is skipped on this path, so the refresh indicator is turned off
            // here instead.
            view.setRefreshing(false)
            view.showErrorWithCause(error.error, e)
        }
    }

    fun navigateToNextStep() {

        // Branches are tried top to bottom, so earlier flags win: not onboarding, logged in,
        // rememberMeChecked and signingRequired gives LOCKED whatever personalCodeLinked or
        // personalCodeSet say.
        val nextState = when {
            onboardingRequired -> {
                when {
                    // onboarding = true.
                    !loggedIn -> NextStep.DRAWER_OPEN
                    rememberMeChecked -> NextStep.DATA_LOADING
                    personalCodeLinked && trustedAppsEnabled -> NextStep.DATA_BEING_DELETED
                    personalCodeLinked -> NextStep.DATA_NOT_EMPTY
                    // A set code that needs no signing is checked before the plain personalCodeSet
                    // case, which therefore only matches when signing is required.
                    !signingRequired && personalCodeSet -> NextStep.DATA_NOT_EMPTY_PENDING
                    personalCodeSet -> NextStep.SUSPENDED
                    // !trusted, !personalCodeSet or !signing, !personalCodeset
                    else -> NextStep.UPDATING
                }
            }
            !loggedIn -> {
                // onboarding = false.
                NextStep.DRAWER_CLOSED
            }
            // rememberMeChecked outranks linking: DEACTIVATED without signing, LOCKED with it.
            rememberMeChecked && !signingRequired -> NextStep.DEACTIVATED
            rememberMeChecked -> NextStep.LOCKED
            personalCodeLinked && trustedAppsEnabled -> NextStep.ACTIVE
            // Don't depend on trustedAppsEnabled.
            personalCodeLinked -> NextStep.DELETED
            // Example: not remembered, not linked, signingRequired false, trustedAppsEnabled true
            // and personalCodeSet true gives CODE_SET_TRUSTED_WITHOUT_SIGNING; with
            // trustedAppsEnabled false it falls to CODE_SET_WITHOUT_SIGNING.
            !signingRequired && trustedAppsEnabled && personalCodeSet -> NextStep.CODE_SET_TRUSTED_WITHOUT_SIGNING
            !signingRequired && personalCodeSet -> NextStep.CODE_SET_WITHOUT_SIGNING
            trustedAppsEnabled && personalCodeSet -> NextStep.REJECTED
            personalCodeSet -> NextStep.TABS
            // Code not set.
            trustedAppsEnabled -> NextStep.CAN_ENROL
            else -> NextStep.DESTROYED
        }

        // Every NextStep value has exactly one view call here, so a new constant needs a branch.
        when (nextState) {
            NextStep.ACTIVE -> view.enableActions()
            NextStep.CAN_ENROL -> view.finishScreen()
            NextStep.DATA_BEING_DELETED -> view.dismissDialog()
            NextStep.DATA_LOADING -> view.showLoading()
            NextStep.DATA_NOT_EMPTY -> view.clearSelection()
            NextStep.DATA_NOT_EMPTY_PENDING -> view.hideBanner()
            NextStep.CODE_SET_TRUSTED_WITHOUT_SIGNING -> view.hideLoading()
            NextStep.CODE_SET_WITHOUT_SIGNING -> view.scrollToTop()
            NextStep.DEACTIVATED -> view.showContent()
            NextStep.DELETED -> view.showEmpty()
            NextStep.DRAWER_CLOSED -> view.disableActions()
            NextStep.DRAWER_OPEN -> view.openSettings()
            NextStep.LOCKED -> view.showHeader()
            NextStep.REJECTED -> view.resetState()
            NextStep.SUSPENDED -> view.showBanner()
            NextStep.TABS -> view.refreshList()
            NextStep.UPDATING -> view.showRetry()
            NextStep.DESTROYED -> view.navigateBack()
        }
        // Runs after every branch, clearing the indicator that refresh turned on.
        view.setRefreshing(false)
        // The onboarding preference is only ever set to true here, never cleared; apply writes it
        // in the background.
        if (onboardingRequired) {
            authUtils.preferences.edit()
                .putBoolean("personalcode_onboarding", true)
                .apply()
        }
    }
}

/**
 * Screen state resolved from the onboarding and enrolment flags.
 */
private enum class NextStep {
    ACTIVE,
    CAN_ENROL,
    DATA_BEING_DELETED,
    DATA_LOADING,
    DATA_NOT_EMPTY,
    DATA_NOT_EMPTY_PENDING,
    CODE_SET_TRUSTED_WITHOUT_SIGNING,
    CODE_SET_WITHOUT_SIGNING,
    DEACTIVATED,
    DELETED,
    DRAWER_CLOSED,
    DRAWER_OPEN,
    LOCKED,
    REJECTED,
    SUSPENDED,
    TABS,
    UPDATING,
    DESTROYED
}
