package app.login2

import nb.common.config.AppVariant

/**
 * The app's OAuth client for a variant: [clientId] is sent with every sign-in and token request,
 * [applicationId] names the app when it enrols a device. Each country and segment has its own
 * client.
 */
data class LoginConfig(
    val clientId: String?,
    val applicationId: String?,
) {
    companion object {
        @JvmStatic
        fun forVariant(variant: AppVariant): LoginConfig {
            val country = when (variant.countryIndex()) {
                0 -> "dk"
                1 -> "fi"
                2 -> "no"
                else -> "se"
            }
            val segment = if (variant.segmentIndex() == 0) "hh" else "bb"
            return LoginConfig("nb-mobile-$segment-$country", "nb-mobile-$country")
        }

        /** Same as [forVariant]. */
        @JvmStatic
        fun clientConfig(variant: AppVariant): LoginConfig = forVariant(variant)

        /** Same as [forVariant]. */
        @JvmStatic
        fun getConfig(variant: AppVariant): LoginConfig = forVariant(variant)

        /** Same as [forVariant]. */
        @JvmStatic
        fun clientIdFor(variant: AppVariant): LoginConfig = forVariant(variant)
    }
}
