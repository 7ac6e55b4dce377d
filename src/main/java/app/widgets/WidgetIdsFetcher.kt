/*
 * Submits ids through submitCredentialLink in a background coroutine, then returns the ids of
 * awaited TinkProduct categories whose credentialsId equals it.
 */
package app.widgets

import app.common.coroutines.CoroutineAwaiter
import app.dispatch5.TaggedHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.product2.TinkProduct
import app.tink.TinkRepository

open class WidgetIdsFetcher(private val repository: TaggedHandler, val ids: String) {
    open suspend fun fetch(scope: CoroutineScope): List<String> {
        // launch returns at once, so the category read may finish before the submission does.
        scope.launch {
            (repository.target as TinkRepository).submitCredentialLink(ids)
        }
        return CoroutineAwaiter.await((repository.target as TinkRepository).getCategoriesSubject().toList()).filterIsInstance<TinkProduct>().filter {
            it.credentialsId == ids
        }.map { it.id }
    }
}
