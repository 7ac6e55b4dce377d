package j9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * kotlinx's catch operator (`upstream.catch(action)`) under its minified name: collecting runs
 * [upstream], and an exception from it goes to [action], which may emit further values.
 */
class t_2<T>(
    upstream: Flow<T>,
    action: suspend FlowCollector<T>.(Throwable) -> Unit
) : Flow<T> {

    private val flow: Flow<T> = upstream.catch(action)

    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)
}
