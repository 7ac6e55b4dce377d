/*
 * Routes a launched activity's result to one of four fragments by kind. The result can be a chosen
 * country for a cross-border form, a signing result for an agreement, a picked beneficiary, or a
 * trigger to reload signing methods. Each branch casts target and presenter to the types it
 * expects and returns early when its result code or extras are missing.
 */
package app.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import app.actions3.DirectDebitPresenter
import app.actions3.SendFailureHandler
import address.Beneficiary
import app.agreement.SigningSignature
import beneficiary.BeneficiaryDetailPresenter
import app.beneficiary.BeneficiaryDetailsFragment
import app.crossborder.CrossBorderPaymentPresenter
import app.directdebit4.ApplyAgreementFragment
import app.fragment.BaseMvpFragment
import app.handlers.ErrorActionConsumer
import app.ui.util.EventUtils
import app.signing6.SigningMethodPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.features.signing_settings.view.SigningSettingsFragment

class ResultDispatcher(val target: BaseMvpFragment<*, *>, val kind: Int) :
    ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            when (kind) {
                0 -> {
                    // Needs result code 2001 and a data intent; the page advances before the
                    // country code, possibly null, is applied and focus moves to the country
                    // field.
                    if (result.resultCode != 2001) return
                    val data = result.data ?: return
                    val fragment = target as CrossBorderAccountsFragment
                    fragment.goToNext()
                    val countryCode = data.getStringExtra("EXTRA_COUNTRY")
                    (fragment.presenter as CrossBorderPaymentPresenter).applyFieldValue(countryCode)
                    fragment.binding.countrySelector.binding.inputField.requestFocus()
                }
                1 -> {
                    val fragment = target as ApplyAgreementFragment
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data ?: return
                        val orderRef = data.getStringExtra("order_reference")
                        val code = data.getStringExtra("code")
                        // Both extras are required; if either is missing, nothing is submitted and
                        // no loading state is shown.
                        if (orderRef != null && code != null) {
                            val presenter = fragment.presenter as DirectDebitPresenter
                            val signature = SigningSignature(code, orderRef)
                            presenter.getView().showLoading()
                            // The subscription is held in the presenter's disposables so it ends
                            // with them; its outcome arrives on the main thread, success to
                            // ErrorActionConsumer and errors to SendFailureHandler.
                            presenter.disposables.add(
                                presenter.service.submitSignature(signature)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ErrorActionConsumer(
                                        5,
                                        presenter
                                    ),
                                        SendFailureHandler(presenter))
                            )
                        }
                    } else {
                        val presenter = fragment.presenter as DirectDebitPresenter
                        // Any non-OK result redraws the stored details, which must be set by then
                        // because !! throws on null.
                        presenter.showDetails(presenter.details!!)
                    }
                }
                2 -> {
                    if (result.resultCode != Activity.RESULT_OK) return
                    // Without RESULT_OK or the parcelled beneficiary the branch does nothing;
                    // otherwise the presenter's beneficiary is replaced before redrawing.
                    val beneficiary = result.data?.extras?.let {
                        BundleCompat.getParcelable(it, "recipient_beneficiary", Beneficiary::class.java)
                    } ?: return
                    val fragment = target as BeneficiaryDetailsFragment
                    val presenter = fragment.presenter as BeneficiaryDetailPresenter
                    presenter.beneficiary = beneficiary
                    presenter.showDetails()
                }
                else -> {
                    val fragment = target as SigningSettingsFragment
                    // Every kind not matched above lands here. Once the screen is resumed the
                    // signing methods are loaded again, whatever the result, as the fragment's own
                    // signing launcher does.
                    EventUtils.runOnResume(fragment) { (fragment.presenter as? SigningMethodPresenter)?.loadSigningMethods() }
                }
            }
        }
    }
