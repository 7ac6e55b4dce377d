package app.notice

import app.callbacks4.ActionCallback
import i7.b_2

class LocalizedText : ActionCallback {
    @b_2("en")
    val english: String? = null

    @b_2("da")
    val danish: String? = null

    @b_2("se")
    val swedish: String? = null

    @b_2("fi")
    val finnish: String? = null

    @b_2("no")
    val norwegian: String? = null
    /**
     * Performs no checks, so any language may be absent and stay null.
     */
    override fun perform() {}
}
