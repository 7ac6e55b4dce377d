package app.di10

import app.common.features.BaseUrlProvider
import nb.common.config.AppVariant
import org.koin.core.scope.Scope
class CountryBaseUrlProvider(private val scope: Scope) : BaseUrlProvider {

    /**
     * Resolves AppVariant on every call; a country index outside 0 to 3 throws
     * IllegalArgumentException naming the country.
     */
    override fun baseUrl(): String {
        // The system property bank.api.baseUrl (the bank API replacement) comes first.
        System.getProperty("bank.api.baseUrl")?.let { return it }
        val variant = scope.get<AppVariant>()
        // The variant's country index selects the regional site.
        return when (variant.countryIndex()) {
            0 -> "https://www.dk.bank.example"
            1 -> "https://www.fi.bank.example"
            2 -> "https://www.no.bank.example"
            3 -> "https://www.se.bank.example"
            else -> throw IllegalArgumentException("unknown country: ${variant.countryName()}")
        }
    }

}
