package app.wallet

import app.tasks2.ProvisioningContext
import app.tasks2.ProvisioningPrerequisites
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The second step of the Google Pay provisioning chain: pairs the active wallet id it is given
 * with the device's stable hardware id, read through the context's hardware id provider, into the
 * prerequisites the token request needs. Errors of the hardware id lookup reach the chain.
 */
class PrerequisitesFetcher(private val context: ProvisioningContext) : Function<String, Single<ProvisioningPrerequisites>> {

    override fun apply(walletId: String): Single<ProvisioningPrerequisites> =
        context.hardwareIdProvider.hardwareIdSource.map { hardwareId ->
            ProvisioningPrerequisites(walletId, hardwareId)
        }
}
