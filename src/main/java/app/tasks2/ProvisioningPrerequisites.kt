/*
 * Pairs the wallet id and hardware id that enrolment needs.
 */
package app.tasks2

data class ProvisioningPrerequisites(
    val walletId: String,
    val hardwareId: String
) {
    override fun toString(): String = "ProvisioningPrerequisitesData(walletId=$walletId, hardwareId=$hardwareId)"
}
