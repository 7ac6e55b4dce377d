/*
 * Error handler for Boolean flows that turns the error into text and emits nothing.
 */
package accessibility.service

import kotlinx.coroutines.flow.FlowCollector

val errorLogger: suspend FlowCollector<Boolean>.(Throwable) -> Unit = { error ->
    error.toString()
}
