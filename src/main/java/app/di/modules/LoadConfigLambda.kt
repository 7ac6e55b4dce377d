/*
 * Fetches the providers from the repository and hands them to DisputeViewModel.handleProviders. A
 * failure in either step is caught at that step and the exception does not reach the caller.
 */
package app.di.modules

import kotlinx.coroutines.CoroutineScope

internal class LoadConfigLambda(
    private val owner: DisputeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { owner.repository.fetchProviders() }
            .onSuccess { providers ->
                runCatching { DisputeViewModel.handleProviders(owner, providers) }
                    .onFailure { it.message }
            }
            .onFailure { it.message }
    }
}
