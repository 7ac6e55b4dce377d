/*
 * Chooses the bank-ID help page for an app variant by its country code. For country 1 only, the
 * choice also depends on language and customer type.
 */
package app.login2

import nb.common.config.AppVariant

object HelpUrlProvider {

    private const val FI_PERSONAL_HELP_URL = "https://fi.bank.example/henkiloasiakkaat/palvelumme/verkko-mobiilipalvelut/tunnuslukusovellus.html"
    private const val FI_SME_HELP_URL = "https://fi.bank.example/yritys-Bank-ID"

    private const val EN_PERSONAL_HELP_URL = "https://fi.bank.example/en/personal/our-services/online-mobile-services/code-app.html"
    private const val EN_SME_HELP_URL = "https://fi.bank.example/business-Bank-ID"

    private const val SV_PERSONAL_HELP_URL = "https://fi.bank.example/sv/privat/vara-tjanster/nat-mobiltjanster/kodappen.html"
    private const val SV_SME_HELP_URL = "https://fi.bank.example/företag-Bank-ID"

    private const val DK_ALL_HELP_URL = "https://dk.bank.example/bank-id"
    private const val NO_ALL_HELP_URL = "https://no.bank.example/privat/kundeservice/bankid-og-bank-koder.html"
    private const val SE_ALL_HELP_URL = "https://se.bank.example/privat/produkter/mobilbank-internetbank/mobilt-bankid.html"

    @JvmStatic
    fun getHelpUrl(variant: AppVariant): String =
        when (variant.country()) {
            // Countries 0, 2 and 3 each have one page for every language and customer type. Any
            // code outside 0 to 3 throws IllegalArgumentException.
            0 -> DK_ALL_HELP_URL
            // A language other than 2, 1 or 4 throws a plain Exception, not
            // IllegalArgumentException.
            1 ->
                when (variant.language()) {
                    // Customer type 0 gets the personal page, and every other value gets the SME
                    // page.
                    2 -> if (variant.customerType() == 0) FI_PERSONAL_HELP_URL else FI_SME_HELP_URL
                    1 -> if (variant.customerType() == 0) EN_PERSONAL_HELP_URL else EN_SME_HELP_URL
                    4 -> if (variant.customerType() == 0) SV_PERSONAL_HELP_URL else SV_SME_HELP_URL
                    else -> throw Exception("Unknown language")
                }
            2 -> NO_ALL_HELP_URL
            3 -> SE_ALL_HELP_URL
            else -> throw IllegalArgumentException("Unknown country")
        }
}
