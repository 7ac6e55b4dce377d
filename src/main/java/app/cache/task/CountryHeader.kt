package app.cache.task

import nb.common.config.AppVariant
import java.util.Locale

internal class CountryHeader(variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String       get() = "x-App-Country"
    override val value: String       get() = country
    private val country: String

    init {
        // Uses the root locale, so uppercasing is the same on every device.
        country = variant.countryCode.uppercase(Locale.ROOT)
    }
}
