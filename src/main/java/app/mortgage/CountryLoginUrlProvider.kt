/*
 * Maps the variant's country index to a mortgage login URL: indexes 0 and 1 each have a fixed URL,
 * and any other index throws IllegalArgumentException.
 */
package app.mortgage

import nb.common.config.AppVariant

class CountryLoginUrlProvider(private val variant: AppVariant): MortgageUrlProvider {
    override fun getLoginUrl(): String {
        return when(variant.countryIndex){
            0 -> "https://ebolig.bank-dk.example/boligportal/api/v1/logon/oauth/token"
            1 -> "https://lobby.bank-fi.example/#/mortgage/selfservice/form"
            else -> throw IllegalArgumentException("Not available in this country")
        }
    }
}
