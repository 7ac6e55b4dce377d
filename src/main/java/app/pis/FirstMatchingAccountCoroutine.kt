package app.pis

import app.common.coroutines.CoroutineAwaiter
import app.common.coroutines.ProviderOrder
import java.util.concurrent.CancellationException
import provider.ProviderDetails

/**
 * Returns the institution name of the provider (from the enrollment subject) whose name equals
 * accountName.
 */
internal suspend fun TransferViewModel.firstMatchingAccount(accountName: String): String? = try {
    (CoroutineAwaiter.awaitOrdered(
        source = tinkService.getEnrollmentSubject().filter { (it as ProviderDetails).name == accountName },
        order = ProviderOrder.SINGLE
    ) as ProviderDetails).financialInstitutionName
} catch (exception: CancellationException) {
    throw exception
} catch (exception: Throwable) {
    null
}
