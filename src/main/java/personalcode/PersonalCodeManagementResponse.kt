/*
 * Serializable response that holds a personal code's locked, expired and detained flags, its login
 * counters, and its timestamps, which stay unparsed strings. Every field has a default, so a
 * missing JSON key decodes to false, zero or null.
 */
package personalcode

import app.callbacks4.ActionCallback
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name set here replaces the class name wherever kotlinx.serialization records the
 * type.
 */
@Serializable
@SerialName("nb.features.authentication.personalcode.model.PersonalCodeManagementResponse")
class PersonalCodeManagementResponse(

        var locked: Boolean = false,

        var expired: Boolean = false,

        var detained: Boolean = false,

        @SerialName("faulty_consecutive_logins")
        var faultyConsecutiveLogins: Int = 0,

        @SerialName("attempted_logins")
        var attemptedLogins: Int = 0,

        @SerialName("good_logins")
        var goodLogins: Int = 0,

        @SerialName("bad_logins")
        var badLogins: Int = 0,

        @SerialName("last_attempted_login")
        var lastAttemptedLogin: String? = null,

        @SerialName("last_good_login")
        var lastGoodLogin: String? = null,

        @SerialName("last_bad_login")
        var lastBadLogin: String? = null,

        var locks: Int = 0,

        var unlocks: Int = 0,

        @SerialName("expiration_date")
        var expirationDate: String? = null,

        @SerialName("detained_until")
        var detainedUntil: String? = null

) : ActionCallback {

    /**
     * Left empty, so running this response as an ActionCallback has no side effect.
     */
    override fun perform() {}

}
