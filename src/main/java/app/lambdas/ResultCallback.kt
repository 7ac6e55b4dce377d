/*
 * Handles an activity result for one of five fragments, chosen by kind. It casts the held fragment
 * to that screen's type and passes the outcome to its presenter, view model or the fragment
 * itself. The branches cover choosing a provider, refreshing a savings status, picking a creditor
 * sector, finishing an attachment signing flow and refreshing insights. The savings and insights
 * branches act only on RESULT_OK; the others also handle other outcomes. A kind paired with the
 * wrong fragment throws ClassCastException.
 */
package app.lambdas

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.collections.AccountAccessPresenter
import jalnevik.validation.AttachmentPresenter
import app.directdebit4.CreditorSearchFragment
import app.filters.ConversationFragment
import app.insights.InsightsPresenter
import app.tink.investment.TinkStatusViewModel as TinkViewModelV2
import nb.features.authentication.signing.SigningActivity
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.savings.views.tink.TinkLandingPageFragmentV2
import provider.ProviderType

// Shared activity-result handler of several fragments; [kind] selects the one that runs.
class ResultCallback(
    val kind: Int,
    val fragment: Fragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Copies the property into a local, so each `fragment as ...` statement smart-casts it for
        // the rest of its branch.
        val fragment = fragment

        when(kind) {

            0 -> {
                val selectedProviderId =
                    result.data?.getStringExtra("extra_tink_selected_provider")
                fragment as TinkProviderTypeFragment

                // A provider is opened only when the result is OK and carries a provider id; any
                // other outcome goes to the fallback branch.
                if (result.resultCode == Activity.RESULT_OK && selectedProviderId != null) {
                    // Flattens every access list in the map and takes the first entry whose
                    // provider name equals the returned id; if nothing matches, nothing happens.
                    val presenter = fragment.presenter as AccountAccessPresenter?
                    presenter!!.accessMap.values.flatten()
                        .find { tpa ->
                            tpa.provider.name == selectedProviderId
                        }
                        ?.also { openBankingAccessDetails ->
                            presenter.view.openAuthentication(
                                openBankingAccessDetails.provider,
                                null,
                                null
                            )
                        }
                } else {
                    val presenter2 = fragment.presenter as AccountAccessPresenter?

                    val map = presenter2!!.accessMap
                    // When both OTHER and OPEN_BANKING providers are present, the access data is
                    // reapplied and the screen stays; otherwise the view goes back.
                    if (map.containsKey(ProviderType.OTHER)
                        && map.containsKey(ProviderType.OPEN_BANKING)
                    ) {
                        presenter2.applyAccountData(map, false)
                        return
                    }
                    presenter2.view.goBack()
                }
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment as TinkLandingPageFragmentV2
                    val tinkViewModelV2: TinkViewModelV2 = fragment.viewModel
                    // Only a successful result triggers a status refresh; a cancellation leaves
                    // the screen as it is.
                    tinkViewModelV2.refreshStatus()
                }
            }

            2 -> {
                (fragment as CreditorSearchFragment).onSectorPicked(
                    result.data,
                    result.resultCode
                )
            }

            3 -> {
                fragment as ConversationFragment

                var presenter: AttachmentPresenter

                val resultCode = result.resultCode
                val data = result.data
                var errorCode: String

                // An OK result with no data only returns.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val code = data.getStringExtra("code")
                        val orderReference = data.getStringExtra("order_reference")
                        presenter = fragment.presenter as AttachmentPresenter
                        // The verified send needs both extras; if either one is missing, signing
                        // ends with a null error code.
                        if (code != null && orderReference != null) {
                            // Sends the reference, owner id, order reference and code. Success
                            // reports a collected signature with null, and any error goes to
                            // onSignatureFailed.
                            presenter.signingRepository
                                .completeVerifiedSend(
                                    presenter.referenceId,
                                    presenter.owner.id,
                                    orderReference,
                                    code
                                )
                                .subscribe(
                                    { presenter.onSignatureCollected(null) },
                                    { presenter.onSignatureFailed(it) }
                                )
                        } else {
                            presenter.isSigning = false
                            presenter.onSigningFinished(null, true)
                        }
                    }
                    return
                }
                // A cancel clears the signing flag, hides the progress indicator, updates the
                // toolbar and shows the confirmation.
                if (resultCode == Activity.RESULT_CANCELED) {
                    presenter = fragment.presenter as AttachmentPresenter
                    presenter.isSigning = false
                    presenter.view.setProgressVisible(false)
                    presenter.view.updateToolbar(true, false, false)
                    presenter.view.showConfirmation()
                    return
                }
                // Code 1 equals Activity.RESULT_FIRST_USER. Here it carries an error code read
                // from data, and a missing intent is ignored. Any other result code passes through
                // with no effect.
                if (resultCode == 1) {
                    if (data == null) return

                    errorCode = SigningActivity.SigningIntents.getErrorCode(data)
                    presenter = fragment.presenter as AttachmentPresenter
                    presenter.isSigning = false
                    presenter.onSigningFinished(errorCode, true)
                    return
                }
            }

            else -> {
                // Only a successful result refreshes insights, through the same path as pull to
                // refresh.
                if (result.resultCode == Activity.RESULT_OK) {
                    val insightsFragment = fragment as InsightsFragment
                    (insightsFragment.presenter as InsightsPresenter).onPullToRefresh()
                }
            }

        }
    }
}
