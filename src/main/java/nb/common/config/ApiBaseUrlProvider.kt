/*
 * Maps the app variant to the root URL of the bank API. The code reads the build environment
 * first, then the segment, then the country. The pilot environment picks the flight hosts, and
 * every other environment picks the private or hybrid-business hosts. All sixteen URLs end with
 * the same "/api/dbf/" path and a trailing slash. A segment other than 0 or 1 throws
 * IllegalArgumentException, and a country outside 0 to 3 throws IllegalStateException. Neither is
 * thrown when the system property is set, because the elvis operator skips the whole when.
 */
package nb.common.config

import app.common.features.FeatureFlags
import features.UrlProvider

class ApiBaseUrlProvider(
    private val variant: AppVariant,
    @Suppress("UNUSED_PARAMETER") featureManager: FeatureFlags
) : UrlProvider {
    // Segments: 0 = private, 1 = business; countries: 0 = DK, 1 = FI, 2 = NO, 3 = SE
    // The system property bank.api.baseUrl (the bank API replacement of the start run and the tests) comes first.
    override fun baseUrl() = System.getProperty("bank.api.baseUrl") ?: when (variant.buildEnvironment) {
        // Only PILOT is matched by name, so any other environment value, including one added to
        // the enum later, falls into the else branch below.
        AppVariant.BuildEnvironment.PILOT -> {
            when (variant.segment) {
                0 -> {
                    when (variant.country) {
                        3 -> "https://flight-private.se.bank.example/api/dbf/"
                        1 -> "https://flight-private.fi.bank.example/api/dbf/"
                        0 -> "https://flight-private.dk.bank.example/api/dbf/"
                        2 -> "https://flight-private.no.bank.example/api/dbf/"
                        else -> throw IllegalStateException()
                    }
                }
                1 -> {
                    when (variant.country) {
                        3 -> "https://flight-corporate.se.bank.example/api/dbf/"
                        1 -> "https://flight-corporate.fi.bank.example/api/dbf/"
                        0 -> "https://flight-corporate.dk.bank.example/api/dbf/"
                        2 -> "https://flight-corporate.no.bank.example/api/dbf/"
                        else -> throw IllegalStateException()
                    }
                }
                else -> throw IllegalArgumentException("Unsupported segment: ${variant.segment}")
            }
        }
        else -> {
            when (variant.segment) {
                0 -> {
                    when (variant.country) {
                        3 -> "https://private.se.bank.example/api/dbf/"
                        1 -> "https://private.fi.bank.example/api/dbf/"
                        0 -> "https://private.dk.bank.example/api/dbf/"
                        2 -> "https://private.no.bank.example/api/dbf/"
                        else -> throw IllegalStateException()
                    }
                }
                1 -> {
                    when (variant.country) {
                        3 -> "https://hybrid-business.se.bank.example/api/dbf/"
                        1 -> "https://hybrid-business.fi.bank.example/api/dbf/"
                        0 -> "https://hybrid-business.dk.bank.example/api/dbf/"
                        2 -> "https://hybrid-business.no.bank.example/api/dbf/"
                        else -> throw IllegalStateException()
                    }
                }
                else -> throw IllegalArgumentException("Unsupported segment: ${variant.segment}")
            }
        }
    }
}
