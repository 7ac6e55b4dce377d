package kyc

import mvp.BaseView

/** The screen that [KycPresenter] drives through the KYC (know your customer) flow. */
interface KycView : BaseView {
    fun setLoading(loading: Boolean)

    /** Opens the KYC flow without the forced or prompt intro. */
    fun openKyc()

    /** Opens the KYC flow for a customer whose status blocks further use until KYC is done. */
    fun showForcedKyc()

    /** Shows the optional KYC prompt. */
    fun showKycPrompt()

    /** Shows the intro texts; [optional] is false when KYC is forced. */
    fun showIntro(headerRes: Int, bodyRes: Int, optional: Boolean)

    /** Tells the customer that the token for the KYC web flow could not be fetched. */
    fun showTokenError()

    /** Opens the KYC web flow at [url]. */
    fun openKycUrl(url: String)

    /** Tells the customer that the KYC web flow is unavailable (the status has no link to open). */
    fun showUnavailable()
}
