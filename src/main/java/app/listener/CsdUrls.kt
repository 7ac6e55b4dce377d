/*
 * Maps an app variant to the SDK backend URL and the pin file name. Both pick a host or file
 * suffix from the environment ordinal and a two-letter code from the country code. Both throw
 * IllegalArgumentException for a country code outside 0 to 3.
 */
package app.listener

import nb.common.config.AppVariant

object CsdUrls {

    // Environment ordinals: 2 is pre-production, 3 and 4 are production, any other is test.
    fun backendUrl(variant: AppVariant): String {
        val host = when (variant.environment.ordinal) {
            2 -> "android-preprod.backend.bank.example"
            3, 4 -> "android.backend.bank.example"
            else -> "android-test.backend.bank.example"
        }
        val country = when (val code = variant.country()) {
            0 -> "dk"
            1 -> "fi"
            2 -> "no"
            3 -> "se"
            else -> throw IllegalArgumentException("Unsupported country: $code")
        }
        return "https://$host/application/$country-ndhm-android/android"
    }

    fun pinFileName(variant: AppVariant): String {
        val country = when (val code = variant.country()) {
            0 -> "dk"
            1 -> "fi"
            2 -> "no"
            3 -> "se"
            else -> throw IllegalArgumentException("Unsupported country: $code")
        }
        val suffix = when (variant.environment.ordinal) {
            2 -> "preprod.pem"
            3, 4 -> "prod.pem"
            else -> "test.pem"
        }
        // For example, country 3 with environment ordinal 4 gives se-ndhm-android-prod.pem.
        return "$country-ndhm-android-$suffix"
    }
}
