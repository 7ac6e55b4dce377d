package authentication

import app.callbacks4.ActionCallback
import i7.b_2

/**
 * The internal constructor limits creation to this module.
 */
class AuthUrl internal constructor() : ActionCallback {
    @b_2("url")
    lateinit var url: String
        private set

    override fun perform() {
        // Throws if url was never set.
        checkNotNull(url)
    }
}
