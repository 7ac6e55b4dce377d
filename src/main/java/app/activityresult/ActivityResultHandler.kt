/*
 * Forwards an activity result to the screen chosen by the constructor's resultType, and reaches
 * that screen's presenter or view model through the host fragment. Each branch casts host to the
 * fragment type it expects, so a resultType paired with the wrong host throws ClassCastException.
 * Types 0 and 3 read the "order_reference" and "code" extras, check them, and start a service call
 * whose outcome comes back through the presenter's callbacks. Type 1 finishes the host activity
 * and type 2 refreshes insights. Any other value stores budget extras in the partner-data view
 * model and then either launches a target or sets the state to Finish.
 */
package app.activityresult

import app.signing3.SigningConfirmation
import agreement.upgrade.AgreementUpgradePresenter
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.auth.token.AuthContextType
import biometric.enrolment.BiometricEnrolmentPresenter
import app.insights.InsightsPresenter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.authentication.signing.SigningActivity
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.pfm.refreshnordeapartnerdata.view.RefreshCydaliaPartnerDataFragment
import app.launch.viewmodel.LaunchState
import auth.trustedapps.model.EnrolmentPatch

/**
 * Routes an activity result to the screen selected by [resultType].
 */
class ActivityResultHandler(private val resultType: Int, private val host: Fragment) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Every value other than 0 to 3 goes to the else branch, which expects a
        // RefreshCydaliaPartnerDataFragment host.
        when (resultType) {
            0 -> {
                // A result with null data skips this whole branch, so the presenter is not told
                // about it, even when the code signals failure.
                result.data?.let { data ->
                    with(
                        (host as UpgradeAgreementFragment).presenter as
                                AgreementUpgradePresenter
                    ) {
                        // Only RESULT_OK and 1 are handled, and every other code, RESULT_CANCELED
                        // included, leaves the upgrade screen as it is.
                        when (result.resultCode) {
                            Activity.RESULT_OK -> {
                                val orderReference = data.getStringExtra("order_reference")
                                val signingStatus = data.getStringExtra("code")
                                // Both extras must be non-empty. If either is null or "", the
                                // result goes to onUpgradeError and no confirmation is sent.
                                if (orderReference.isNullOrEmpty() ||
                                    signingStatus.isNullOrEmpty()
                                ) {
                                    onUpgradeError()
                                } else {
                                    view.hideKeyboard()
                                    // The confirmation is built with the status first and the
                                    // order reference second.
                                    val signing = agreementsService.fetchWith(
                                        SigningConfirmation(
                                            signingStatus,
                                            orderReference
                                        )
                                    )
                                    // The subscription is added to the presenter's disposables.
                                    // Success goes to onAgreementUpgraded, an error goes to
                                    // onUpgradeFailed, and a block that hides the keyboard again
                                    // is passed in as well.
                                    disposables.b(
                                        S8.i_2(S8.w_2(signing, E8.b_2.a())) { view.hideKeyboard() }
                                            .l(
                                                { upgradeResponse ->
                                                    onAgreementUpgraded(upgradeResponse)
                                                },
                                                { throwable ->
                                                    onUpgradeFailed(throwable)
                                                }
                                            )
                                    )
                                }
                            }
                            // Result code 1 is handled like a RESULT_OK that lacks extras: both
                            // end in onUpgradeError.
                            1 -> {
                                onUpgradeError()
                            }
                        }
                    }
                }
            }

            1 -> {
                // The activity is finished whatever the result code or data. If the fragment is
                // detached, activity is null and nothing happens.
                host.activity?.let {

                    it.finish()
                }
            }

            2 -> with(result) {
                // Only RESULT_OK triggers the refresh, and every other code is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    ((host as InsightsFragment).presenter as InsightsPresenter)
                        .onPullToRefresh()
                }
            }

            3 -> with(result) {
                val data = result.data
                // The cast happens before the code is checked, so a wrong host throws even on
                // cancel.
                val fragment = host as BiometricSetupFragment

                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // RESULT_OK with null data does nothing: no error is shown and the
                        // listener is not hidden.
                        data?.let {
                            // The listener is hidden before validation, so it stays hidden when an
                            // error screen follows.
                            fragment.listener?.onHide()
                            val presenter = fragment.presenter as BiometricEnrolmentPresenter
                            val orderReference = it.getStringExtra("order_reference")
                            val code = it.getStringExtra("code")
                            // The checks run in a fixed order and the first failure wins. For
                            // example, an enrolment id with order reference "" gives
                            // "error_order_reference_null", even if code is also empty.
                            val enrolmentId = presenter.authUtils.getEnrolmentId(
                                AuthContextType
                                    .BIOMETRIC)
                            if (enrolmentId == null) {
                                presenter.showEnrolmentError(
                                    "error_enrolment_id_null",
                                    null,
                                    null
                                )
                            } else if (orderReference.isNullOrEmpty()) {
                                presenter.showEnrolmentError(
                                    "error_order_reference_null",
                                    null,
                                    null
                                )
                            } else if (code.isNullOrEmpty()) {
                                presenter.showEnrolmentError(
                                    "error_confirmation_code_null",
                                    null,
                                    null
                                )
                            } else {
                                // By this point enrolmentId, orderReference and code are known to
                                // be non-null and non-empty. The patch result goes to
                                // onEnrolmentUpdated or onEnrolmentFailed.
                                presenter.disposables.add(
                                    presenter.trustedApplicationsService.patchEnrolment(
                                        enrolmentId,
                                        EnrolmentPatch(orderReference, code)
                                    )
                                        .l(
                                            presenter::onEnrolmentUpdated,
                                            presenter::onEnrolmentFailed
                                        )
                                )
                            }
                        }
                    }

                    // For code 1 the signing error code is read from the returned intent. Without
                    // data, no error is shown.
                    1 -> {
                        if (data != null) {
                            (fragment.presenter as BiometricEnrolmentPresenter)
                                .showEnrolmentError(
                                    "error_signing_failed",
                                    SigningActivity.SigningIntents.getErrorCode(data),
                                    null
                                )
                        }
                    }

                    // Cancel shows its error without looking at data, so it works even when data
                    // is null.
                    Activity.RESULT_CANCELED -> {
                        (fragment.presenter as BiometricEnrolmentPresenter)
                            .showEnrolmentError("error_signing_canceled", null, null)
                    }
                }
            }

            else -> with(result) {
                val partnerDataViewModel =
                    (host as RefreshCydaliaPartnerDataFragment).partnerDataViewModel

                val budgetId = data?.getStringExtra("EXTRA_PFM_BUDGET_ID")

                // Both fields are always overwritten, so missing extras reset them to null.
                partnerDataViewModel.budgetId = budgetId
                partnerDataViewModel.budgetName = data?.getStringExtra(
                    "EXTRA_PFM_BUDGET_NAME")

                // A budget id such as "" or null ends the flow with Finish. Any non-empty id opens
                // the budget view.
                if (budgetId.isNullOrEmpty().not()) {
                    // onLaunchTarget runs in the view model's scope, so it is tied to the view
                    // model's lifetime and not to this handler.
                    partnerDataViewModel.viewModelScope.launch {
                        partnerDataViewModel.onLaunchTarget("LAUNCH_TARGET_VIEW_BUDGET")
                    }
                } else {
                    partnerDataViewModel.state.update { LaunchState.Finish }
                }
            }
        }
    }
}
