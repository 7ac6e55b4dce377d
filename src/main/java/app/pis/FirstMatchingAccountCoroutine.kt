package app.pis

import app.common.coroutines.CoroutineAwaiter
import app.common.coroutines.ProviderOrder
import java.util.concurrent.CancellationException

/**
 * Returns the institution name of the enrollment entry whose name equals accountName.
 */
internal suspend fun TransferViewModel.firstMatchingAccount(accountName: String): String? = try {
    CoroutineAwaiter.awaitOrdered(
        source = tinkService.getEnrollmentSubject().filter { it.name == accountName },
        order = ProviderOrder.SINGLE
    ).financialInstitutionName
} catch (exception: CancellationException) {
    throw exception
} catch (exception: Throwable) {
    null
}
