package app.tokenexchange

import app.callbacks4.ActionCallback
import i7.b_2

class TokenHolder : ActionCallback {
    @b_2("subject_token")
    var subjectToken: String? = null
        private set

    /**
     * Throws NullPointerException when no subject_token was set.
     */
    override fun perform() {
        this.subjectToken!!
    }
}
