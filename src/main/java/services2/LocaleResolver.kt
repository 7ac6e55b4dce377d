package services2

import app.common.features.ServiceType
import nb.common.config.AppVariant

open class LocaleResolver(val variant: AppVariant) {

    @JvmField
    val meetingsUrl = ServiceType.urlFor(ServiceType.MEETINGS_V3)
    @JvmField
    val chatsUrl = ServiceType.urlFor(ServiceType.CHATS_V2) + "/chats"
    @JvmField
    val chatsApiBase: String = ServiceType.urlFor(ServiceType.CHATS_V2)
    @JvmField
    val instantCommunicationsUrl = ServiceType.urlFor(ServiceType.INSTANT_COMMUNICATIONS)

    /** The chats endpoint that chat requests go to. */
    val chatServiceUrl: String
        get() = chatsUrl

    /** The base of the chat service, where chat options and their status are read. */
    val chatOptionsServiceUrl: String
        get() = chatsApiBase

    /** The language sent with chat requests; see [resolveLocale]. */
    fun getLanguage(preferFinnish: Boolean): String = resolveLocale(preferFinnish)

    fun resolveLocale(preferFinnish: Boolean): String {
        // In region 1 the Finnish preference overrides the country mapping.
        if (preferFinnish && variant.region() == 1) {
            return "fi-FI"
        }
        // An unmapped country or region gives null, which the trailing !! turns into a
        // NullPointerException.
        return when (variant.country()) {
            0 -> "da-DK"
            1, 5, 6 -> when (variant.region()) {
                0 -> "en-DK"
                1 -> "en-FI"
                2 -> "en-NO"
                3 -> "en-SE"
                else -> null
            }

            2 -> "fi-FI"
            3 -> "nb-NO"
            4 -> when (variant.region()) {
                1 -> "sv-FI"
                else -> "sv-SE"
            }

            else -> null
        }!!
    }
}
