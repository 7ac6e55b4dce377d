/*
 * Screen contract for the loan conversion banner: show, hide, open URL.
 */
package loan.details

import app.ui6.BaseView

interface LoanConversionBannerView : BaseView {

    fun showBanner(titleText: String, subTitleText: String, ctaText: String)

    fun hideBanner()

    fun openWebApp(url: String)
}
