package app.payslip.providers

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

data class PayslipLink(@b_2("link") val link: String) : ActionCallback {
    /**
     * An empty link throws an IllegalArgumentException.
     */
    override fun perform() {
        Preconditions.assertNotNull(link, null)
        require(link.isNotEmpty()) { "assertNonEmpty" }
    }
}
