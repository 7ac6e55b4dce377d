/*
 * Holds an optional push token and channel id, with value equality over the two.
 */
package app.account2

class UaRegistration(

        val token: String?,

        val channelId: String?
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is UaRegistration) {
            return false
        }
        if (token != other.token || channelId != other.channelId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {

        // A null field counts as 0. With both fields null the hash is 0, and with only token null
        // it equals channelId's hash.
        var hash = if (token == null) 0 else token.hashCode()
        hash = 31 * hash + if (channelId == null) 0 else channelId.hashCode()
        return hash
    }

    override fun toString(): String {

        return "UaRegistration(" +
                "token=" + token +
                ", channelId=" + channelId +
                ")"
    }

}
