/*
 * Chooses which KYC screen to show from a cached KycStatus. updateEligibility stores a given
 * status, or fetches one and passes it back to itself, then shows the forced or optional intro.
 * checkKycState later routes by that status. A prompt status carrying both recommendation and cta
 * ids loads the recommendation, and a failure there goes to KycTokenErrorConsumer, which sets
 * tokenError. On later checks, tokenError keeps a blocking status out of forced KYC and lets it
 * fall through to the prompt or open branches.
 */
package kyc

import app.subjecttoken.ThreadApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import app.solo.migration.KycStatus
import presenter.BasePresenter
import app.recommendations.ImageLoader

class KycPresenter(
    val variant: AppVariant,
    val recommendationService: ImageLoader,
    val tokenExchangeService: ThreadApi
) : BasePresenter<KycView>() {

    /**
     * Null until updateEligibility receives a status; while null, checkKycState opens KYC
     * directly.
     */
    var eligibility: KycStatus? = null
    var tokenError: Boolean = false
    val disposables = CompositeDisposable()

    override fun destroy() {
        disposables.dispose()
    }

    fun checkKycState() {
        if (eligibility == null) {
            view().openKyc()
        }
        // Blocking status forces KYC unless fetching the token failed
        else if (eligibility!!.isBlocking && !tokenError) {
            view().showForcedKyc()
        } else if (eligibility!!.isPrompt && eligibility!!.recommendationId != null  && eligibility!!.ctaId != null){
            // Both ids were checked for null just above; on success only the loading state is
            // cleared.
            disposables.add(
                recommendationService.observeRecommendation(
                    checkNotNull(eligibility!!.recommendationId),
                    checkNotNull(eligibility!!.ctaId)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { view().setLoading(false) },
                        KycTokenErrorConsumer(this)
                    )
            )
        } else if (eligibility!!.isPrompt) {
            // A prompt status missing either id falls back to the plain prompt.
            view().showKycPrompt()
        } else {
            // Reached by statuses that are neither blocking nor prompt, and by blocking ones after
            // a token error.
            view().openKyc()
        }
    }

    /*
     * Without a status, it is fetched from the recommendation service first.
     */
    fun updateEligibility(status: KycStatus?) {
        if (status != null) {
            eligibility = status
            if (status.isBlocking) {
                // Blocking statuses get the forced header and body, all others the optional ones,
                // each with a different flag.
                view().showIntro(R.string.Onboarding_KYC_Native_Header_Forced, R.string.Onboarding_KYC_Native_Body_Forced, false)
            } else {
                view().showIntro(R.string.Onboarding_KYC_Native_Header_Optional, R.string.Onboarding_KYC_Native_Body_Optional, true)
            }
            view().setLoading(false)
        } else {
            // The fetched status re-enters this method, so the intro is chosen the same way; a
            // failure opens KYC through KycResponseErrorConsumer.
            disposables.add(
                recommendationService.observeKycPrompt()
                    .subscribe(
                        { this.updateEligibility(it) },
                        KycResponseErrorConsumer(this)
                    )
            )
        }
    }

}
