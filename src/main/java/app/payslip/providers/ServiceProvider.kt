package app.payslip.providers

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

data class ServiceProvider(
    @b_2("id") val id: String,
    @b_2("name") val name: String
) : ActionCallback {
    /**
     * The id is checked before the name. An empty value throws an IllegalArgumentException.
     */
    override fun perform() {
        Preconditions.assertNotNull(id, null)
        require(id.isNotEmpty()) { "assertNonEmpty" }
        Preconditions.assertNotNull(name, null)
        require(name.isNotEmpty()) { "assertNonEmpty" }
    }
}
