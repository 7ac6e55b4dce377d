/*
 * Routes results from card, insights, loan, beneficiary, eligibility and enrolment flows to a
 * target whose type depends on the integer kind fixed at construction. Only accept branches on
 * kind. apply_2 always treats the target as a CardSearchSource, and test always treats it as a
 * FinancialPeriod. The fallback branch of accept drives biometric enrolment: it either finishes
 * enrolment, revokes remember-me first through an ActionObserver, or makes biometric the preferred
 * method.
 */
package app.handlers

import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import biometric.enrolment.BiometricEnrolmentPresenter
import app.insights.PfmInsightsPresenter
import pfm.data.FinancialPeriod
import pfm.data.FinancialSummary
import app.loan.Loan
import loan.ui.LoanOverviewPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import address.Beneficiary
import auth.trustedapps.model.Enrolment
import model.EnrolmentState
import beneficiaries.BeneficiaryPresenter
import app.card.display.CardSearchSource
import app.card2.Card
import cardui.CardPresenter
import directdebit.DirectDebitCountPresenter
import eligibility.EligibilityPresenter
import model.Eligibility
import nb.common.networking.rest.ServiceError
import observers.ActionObserver
import jalnoRex.OfferWidgetPresenter
import responses.ResponsePresenter

class ResultHandler(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Any>,
    I8.h_2<Any>,
    I8.g_2<Any, Any> {

    override fun apply_2(obj: Any): Any {
        val card = obj as Card
        // Only the card's id is used; the full card is fetched again from the cards service.
        return (target as CardSearchSource).cardsService.getCard(card.id)
    }

    override fun test(obj: Any): Boolean {
        val financialSummary = obj as FinancialSummary
        // Keeps summaries for the period's account and drops any whose type contains "primary".
        // For example, "primary_savings" is dropped.
        // The summary's period is matched against the period's name.
        return financialSummary.period == (target as FinancialPeriod).name &&
            !financialSummary.type.contains("primary")
    }

    override fun accept(obj: Any) {
        // Kinds 0, 2, 3, 4, 5, 6, 8, 9 and 12 have their own branches. Every other kind is treated
        // as an enrolment result.
        when (kind) {
            0 -> {
                val product = obj as Product
                val presenter = target as ProductPresenter
                presenter.product = product
                presenter.view().showNickname(product)
            }
            2 -> {
                val eligibility = obj as Eligibility
                val presenter = target as EligibilityPresenter
                // The eligibility is stored whatever its value, but the view is only told when it
                // is eligible.
                presenter.eligibility = eligibility
                if (eligibility.isEligible()) {
                    presenter.view().showEligible()
                }
            }
            3 -> {
                val count = (obj as Number).toInt()
                (target as DirectDebitCountPresenter).view().showCount(count)
            }
            4 -> {
                val loan = obj as Loan
                (target as LoanOverviewPresenter).view().showLoanSettings(true, loan.subCategory() == ProductSubCategory.MORTGAGE)
            }
            5 -> {
                val error = obj as Throwable
                (target as OfferWidgetPresenter).analytics.logError("offer_widget_error", "failed to respond offer", error)
            }
            6 -> (target as ResponsePresenter).responded = true
            8 -> (target as CardPresenter).onError(obj as Throwable)
            9 -> {
                val beneficiary = obj as Beneficiary
                val presenter = target as BeneficiaryPresenter
                // The beneficiary is always shown with the presenter's source and a false flag.
                presenter.view().showBeneficiary(beneficiary, presenter.source, false)
            }
            12 -> {
                val error = obj as Throwable
                val presenter = target as PfmInsightsPresenter
                // Loading is switched off before the ServiceError text is shown.
                presenter.view().setLoading(false)
                presenter.view().showMessage(ServiceError.create(error).error)
            }
            else -> {
                val enrolment = obj as Enrolment
                val state = enrolment.state
                val presenter = target as BiometricEnrolmentPresenter
                // Any state other than ACTIVE ends in showEnrolmentError with the
                // "error_enrolment_patching_failed" key.
                if (EnrolmentState.ACTIVE == state) {
                    val rememberMe = presenter.rememberMe
                    val manager = presenter.authMethodManager
                    if (rememberMe) {
                        if (manager.hasStoredDevice()) {
                            val deviceId = manager.storedDeviceId()
                            // A stored device with a null id skips both storing steps but still
                            // continues to the remember-me check.
                            if (deviceId != null) {
                                manager.deviceId = deviceId
                                manager.storeEnrolmentId(0, deviceId)
                            }
                        }
                        // When remember-me is not enabled, enrolment completes at once. Otherwise
                        // REMEMBER_ME is revoked first and the outcome goes to ActionObserver kind
                        // 13.
                        if (!manager.isRememberMeEnabled()) {
                            presenter.completeEnrollment()
                        } else {
                            val method = AuthContextType.REMEMBER_ME
                            presenter.authService.revoke(method).a(ActionObserver(13, presenter))
                        }
                    } else {
                        // Without remember-me, biometric becomes the preferred method, and the
                        // progress, face and loading views are reset directly.
                        manager.setPreferredMethod(AuthMethod.BIOMETRIC)
                        manager.setEnabled(manager.methodFor(AuthContextType.BIOMETRIC), false)
                        presenter.enrolmentPending = false
                        presenter.view().hideProgress()
                        presenter.view().setFaceEnabled(true)
                        presenter.view().setLoadingState(false)
                    }
                } else {
                    presenter.showEnrolmentError("error_enrolment_patching_failed", null, null)
                }
            }
        }
    }
}
