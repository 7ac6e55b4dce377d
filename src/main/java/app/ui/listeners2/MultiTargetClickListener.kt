/*
 * Handles clicks for eight screens, choosing the behaviour from the integer mAction and casting
 * the untyped mFragment to what that branch needs: a fragment, a SearchView or a plain Kotlin
 * function. Because mFragment is Any, nothing is checked at construction, and a wrong pairing
 * throws ClassCastException on click. Several branches hand work to the host's presenter and add
 * the subscriptions they start to its disposables, so the presenter holds their lifetime. Others
 * post a fragment result or start an activity before dismissing the host. Any value above 6 ends
 * in the Swish branch.
 */
package app.ui.listeners2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.consent.DispatchCallback
import app.dialogs.showNotSupportedDialog
import app.dispatch4.UnconfirmedPaymentsPresenter
import app.enrolment2.OnboardingPresenter
import app.enrolment2.TrustedAppDeleteErrorLogger
import app.auth.token.AuthContextType
import app.cache.task.NoOpAction
import app.finance.ui.CallbackHandler
import app.loan.invoice.Reservation
import app.meeting.booking2.DeferredAction
import app.cydalia.internal.PersonalAdvisorDetailsFragment
import app.prebooking.PbaDetails
import app.support.HomeScreenPresenter
import app.ui6.FragmentType
import app.form.input.SwishMenuFragment
import com.google.android.material.search.SearchView
import nb.common.config.FeatureFlag
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.authentication.view.LoginMenuFragment
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import v2.BundleBuilder

class MultiTargetClickListener(
    val mAction: Int,
    val mFragment: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = mFragment
        when (mAction) {
            0 -> {
                // Summary screen
                Analytics.tracker.trackInteraction("edit-beneficiary-bank-information", ComponentType.BUTTON, null)

                // Sends edit page 1, matching the other summary listeners' key and result code.
                val result: Bundle = BundleBuilder.
                build(
                    "RESULT_OK" to 15000,
                    "EXTRA_EDIT_PAGE_NUMBER" to 1,
                )
                (fragment as CrossborderSummaryFragment).parentFragmentManager.setFragmentResult("REQUEST_SUMMARY", result)
            }
            1 -> {
                val searchView = fragment as SearchView
                // The query text is cleared before hiding, so the search view reopens empty.
                searchView.getEditText().setText("")
                searchView.hide()
            }
            2 -> {
                // Unconfirmed payments screen
                Analytics.tracker.trackInteraction("Scan-new-payment-from-unconfirmed-payments", ComponentType.BUTTON, null)

                val presenter = (fragment as UnconfirmedPaymentsFragment).presenter as UnconfirmedPaymentsPresenter

                val reservationBuilder = Reservation.Builder()
                reservationBuilder.title = presenter.paymentData?.title
                reservationBuilder.addTags(presenter.paymentData?.tags)
                reservationBuilder.verified = true

                // With PAYMENT_SCANNER_ON_FORM enabled, the reservation goes to onStatusChanged as
                // built. Otherwise it is marked not visible and passed to showStatus.
                if (presenter.features.isEnabled(FeatureFlag.PAYMENT_SCANNER_ON_FORM)) {
                    presenter.view.onStatusChanged(Reservation(reservationBuilder))
                } else {
                    val paymentsView = presenter.view
                    reservationBuilder.visible = false
                    paymentsView.showStatus(Reservation(reservationBuilder))
                }
            }
            3 -> {
                val personalAdvisorDetailsFragment = fragment as PersonalAdvisorDetailsFragment
                // Anything other than a personal banking advisor counts as a specialist. That
                // includes a null pba or type, because the safe call then yields null, which is
                // unequal to the type and makes the comparison true.
                val specialist = personalAdvisorDetailsFragment.advisor.pba?.type != PbaDetails.Type.PERSONAL_BANKING_ADVISOR
                if (specialist) {
                    Analytics.tracker.trackEvent("specialist-pba-message")
                } else {
                    Analytics.tracker.trackEvent("main-pba-message")
                }

                val presenter = personalAdvisorDetailsFragment.presenter as HomeScreenPresenter
                // Specialists get the message topics loaded through a subscription kept in the
                // presenter's disposables, while the main advisor path opens an email view with
                // both arguments null.
                if (specialist) {
                    presenter.disposables.add(
                        presenter.messagesService.getTopics().subscribe(CallbackHandler(1, presenter), DispatchCallback(
                            1,
                            presenter
                        ))
                    )
                } else {
                    presenter.view.sendEmail(null, null)
                }
            }
            // In this case mFragment is a function taking no arguments; it is invoked and its
            // result ignored.
            4 -> (fragment as Function0<*>).invoke()
            5 -> {
                // Onboarding screen
                val onboardingFragment = fragment as PersonalCodeOverviewFragment
                // A null hostListener selects the disable path, and a non-null one selects the
                // skip path, which only hides buttons, tracks the skip and calls onUnbind.
                if (onboardingFragment.hostListener == null) {
                    Analytics.tracker.trackInteraction("Personalcode-Enrollment-Disable", ComponentType.BUTTON, null)
                    if (onboardingFragment.variant.isDemo) {
                        showNotSupportedDialog(onboardingFragment)
                    } else {
                        // Buttons are hidden and the refresh indicator is shown before any
                        // deletion starts.
                        onboardingFragment.hideAllButtons()
                        val presenter = onboardingFragment.presenter as OnboardingPresenter
                        presenter.view.setRefreshing(true)
                        val personalCodeAuthContext: AuthContextType = AuthContextType.PERSONAL_CODE
                        val trustedAppId: String? = presenter.authUtils.getEnrolmentId(personalCodeAuthContext)
                        if (trustedAppId != null) {
                            // The deletion request is paired with DeferredAction 3, and the
                            // returned disposable is added to the presenter's disposables.
                            val deleteRequest = presenter.trustedApplicationsService.loadResource(trustedAppId)
                            val onDeleted = DeferredAction(3, presenter)
                            presenter.disposables.add(
                                N8.g_2(deleteRequest) { onDeleted.run() }
                                    .n(NoOpAction(), TrustedAppDeleteErrorLogger)
                            )
                        } else {
                            // With no enrolment id there is nothing to delete remotely, so the
                            // personal code context is removed locally, remember-me is cleared and
                            // a snackbar is shown.
                            presenter.authUtils.removeAuthContext(personalCodeAuthContext, true, false, false)
                            presenter.rememberMeChecked = false
                            presenter.view.showSnackbar()
                        }
                    }
                } else {
                    onboardingFragment.hideAllButtons()
                    if (onboardingFragment.hostListener != null) {
                        Analytics.tracker.trackEvent("Personalcode-Enrollment-Skip")
                        val hostListener2 = onboardingFragment.hostListener
                        if (hostListener2 != null) {
                            hostListener2.onUnbind()
                        }
                    }
                }
            }
            6 -> {
                // Login menu screen
                fragment as LoginMenuFragment
                Analytics.tracker.trackEvent("Login-Menu-Demo")

                // The login_demo_mode flag is posted under the key LoginMenuFragment before
                // dismissing, so a listener on the parent fragment manager receives it.
                val result = Bundle()
                result.putBoolean("login_demo_mode", true)
                fragment.parentFragmentManager.setFragmentResult("LoginMenuFragment", result)

                fragment.dismiss()
            }
            else -> {
                // Swish screen
                fragment as SwishMenuFragment
                // Tracks the launch, starts the Swish activity without extras and then dismisses
                // the menu.
                Analytics.tracker.trackEvent("Swish-Menu-Launch")
                fragment.startActivity(Intent(fragment.context, FragmentType.SWISH_ACTIVITY.getActivityClass()))
                fragment.dismiss()
            }
        }
    }
}
