package app.pis

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Looks up the source institution and the destination account concurrently
internal suspend fun TransferViewModel.signAndWait(accountName: String) = coroutineScope {
    // Both lookups run in parallel and throw only on cancellation, so the pair may hold nulls.
    val transferredFrom = async {
        firstMatchingAccount(accountName = accountName)
    }

    val transferredTo = async {
        findAccount()
    }

    Pair(
        transferredFrom.await(),
        transferredTo.await()
    )
}
