/*
 * Builds the SSO login URL by choosing a base URL from the environment's ordinal and appending the
 * token, language and view as query parameters.
 */
package app.sso3

import nb.common.config.AppVariant

object SsoUrlBuilder {

    fun buildLoginUrl(token: String, view: String, variant: AppVariant): String {
        // Chosen by the ordinal of the variant's environment
        val baseUrl = when (variant.environment().ordinal) {
            // Ordinal 7 gets one host and ordinals 8 and 9 share another; every other ordinal uses
            // the test01 host.
            7 -> "https://livli.preprod.bankliv.example/pd/logincontroller/sso_ndm"
            8, 9 -> "https://liv.bank.example/pd/logincontroller/sso_ndm"
            else -> "https://liv.test01.bank.example/pd/logincontroller/sso_ndm"
        }
        val language = variant.language()
        return "$baseUrl?subject_token=$token&language=$language&view=$view"
    }
}
