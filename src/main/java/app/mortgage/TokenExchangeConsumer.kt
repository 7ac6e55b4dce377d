/*
 * Turns an exchanged subject token into a URL for the presenter's view to open. The URL is chosen
 * by token target and, for NP and PUI targets, by product code. The variant and URL provider are
 * read through the presenter. Targets with no branch make the view show an error instead.
 */
package app.mortgage

import app.sso3.SsoUrlBuilder
import app.tokenexchange.TokenHolder
import app.tokenexchange.TokenTarget
import nb.common.config.AppVariant
import func.throwing.ThrowingConsumer

class TokenExchangeConsumer<T>(
        private val target: TokenTarget,
        private val presenter: MortgageLinkPresenter,
        private val productCode: String) : ThrowingConsumer<TokenHolder> {
    override fun accept(subjectToken: TokenHolder) {
        when (target) {
            // Both NS targets append the token as a jwt-type query to the country login URL, for
            // example base?subject_token_type=jwt&subject_token=T&language=L; an unsupported
            // country throws out of accept.
            TokenTarget.NS_LOGIN_TARGET, TokenTarget.NS_FORMS_TARGET -> presenter.view.openUrl(presenter.mortgageUrlProvider.getLoginUrl() + "?subject_token_type=jwt&subject_token=" + subjectToken.subjectToken + "&language=" + presenter.variant.language)
            TokenTarget.NP_TARGET, TokenTarget.PUI_TARGET -> {
                // LIV_TARGET_BOOST opens the pension SSO URL, NLP_VIEW_FULL opens the SSO login
                // with tag full, and any other code, including an empty one, opens the login with
                // tag ndm.
                if (productCode == "LIV_TARGET_BOOST") {
                    presenter.view.openUrl(getUrlWithParams(presenter.variant, subjectToken))
                } else if (productCode == "NLP_VIEW_FULL") {
                    // The !! throws a NullPointerException if the holder carries no token.
                    presenter.view.openUrl(SsoUrlBuilder.buildLoginUrl(subjectToken.subjectToken!!, "full", presenter.variant))
                } else{
                    presenter.view.openUrl(SsoUrlBuilder.buildLoginUrl(subjectToken.subjectToken!!, "ndm", presenter.variant))
                }
            }
            TokenTarget.LIN_TARGET -> presenter.view.openUrl(getLINUrl(presenter.variant, subjectToken))
            else -> presenter.view.showError()
        }
    }

    // The host is picked by the ordinal of the variant's environment
    private fun getLINUrl(variant: AppVariant, subjectToken: TokenHolder): String {
        // Ordinal 7 gives preprod, 8 and 9 production, any other the test host; reordering the
        // environment enum changes which host is used.
        return when (variant.environment().ordinal) {
            7 -> "https://life.preprod.bank-fi.example/v1/"
            8, 9 -> "https://life.bank-fi.example/v1/"
            else -> { "https://lin-ui-r-test.rs.test.bank-fi.example/v1/" }
        }.plus("?subject_token=").plus(subjectToken.subjectToken)
    }

    // The host is picked by the ordinal of the variant's environment
    private fun getUrlWithParams(variant: AppVariant, subjectToken: TokenHolder): String {
        // Uses the same ordinal-to-host mapping as getLINUrl; the query then carries the token,
        // the language and fixed cid, referral and tag values.
        return when (variant.environment().ordinal) {
            7 -> "https://livli.preprod.bankliv-no.example/os/enkelpensjon/sso"
            8, 9 -> "https://liv.bank-no.example/os/enkelpensjon/sso"
            else -> { "https://liv.test01.bank-no.example/os/enkelpensjon/sso" }
        }.plus("?subject_token=").plus(subjectToken.subjectToken)
                .plus("&language=").plus(variant.language)
                .plus("&cid=").plus("9873790127")
                .plus("&referral=").plus("AC00000")
                .plus("&tag=").plus("ndm")
    }
}
