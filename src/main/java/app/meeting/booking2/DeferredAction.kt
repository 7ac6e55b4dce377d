/*
 * Runs one deferred step on target, chosen by caseIndex: it finishes the contact screen, clears
 * the meetings cache, keeps the text chat session alive, resets personal-code login, shows signing
 * methods, or stops the default-account loading and saves the selection. target is cast unchecked
 * in each case.
 */
package app.meeting.booking2

import app.auth.token.AuthContextType
import account.defaults.DefaultAccountPresenter
import app.enrolment2.OnboardingPresenter
import app.signing6.SigningMethodPresenter
import func.throwing.ThrowingRunnable
import meetings.repository.MeetingsRepository
import nb.features.textchat.TextChatBackgroundService

class DeferredAction(
    val caseIndex: Int,
    val target: Any?
) : ThrowingRunnable {
    override fun run() {
        val target = target
        when (caseIndex) {
            // The booking went through: the contact step ends the booking (result 99).
            0 -> {
                (target as TelraRixPresenter).view.finishWithResult()
            }

            1 -> {
                (target as MeetingsRepository).cache.items = null
            }

            2 -> {
                val service = target as TextChatBackgroundService
                if (service.sessionManager.value.isActive()) {
                    // Less than one hour (3600000 ms) since the last check counts as fresh: a
                    // check 30 minutes ago gives 1800000, which refreshes; otherwise a new session
                    // is built from the stored sessionParams.
                    if (System.currentTimeMillis() - service.lastSessionCheck < 3600000L) {
                        // Session is fresh, just refresh it
                        service.sessionManager.value.refresh()
                    } else {
                        service.establishSession(service.sessionParams)
                    }
                } else {
                    // With retryCount 0, an inactive session is left alone and nothing is
                    // scheduled.
                    if (service.retryCount > 0) {
                        service.scheduleRetry(3000L)
                    }
                }
            }

            3 -> {
                val target = target as OnboardingPresenter
                target.authUtils.removeAuthContext(AuthContextType.PERSONAL_CODE, true, false, false)
                target.rememberMeChecked = false
                target.view.showSnackbar()
            }

            4 -> {
                (target as SigningMethodPresenter).view.showSigningMethods()
            }

            else -> {
                val target = target as DefaultAccountPresenter
                // Loading is turned off before setDefaultAccount runs with the presenter's own
                // selectedAccount.
                target.view.setLoading(false)
                target.setDefaultAccount(target.selectedAccount)
            }
        }
    }
}
