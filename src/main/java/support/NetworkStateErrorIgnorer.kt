package support

import app.logging3.Error

/**
 * The error handler of the network state permission guard when the caller gives none: a missing
 * ACCESS_NETWORK_STATE permission is ignored.
 */
class NetworkStateErrorIgnorer : (Error) -> Unit {
    override fun invoke(error: Error) {
    }

    companion object {
        @JvmField
        val INSTANCE = NetworkStateErrorIgnorer()
    }
}
