package app.cache.task

import nb.common.config.AppVariant
import java.util.Locale

internal class CountryHeader(variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String       get() = "x-App-Country"
    override val value: String       get() = country
    private val country: String

    init {
        // Uses the default locale, so uppercasing can differ between device locales.
        country = variant.countryCode.uppercase(Locale.getDefault())
    }
}
