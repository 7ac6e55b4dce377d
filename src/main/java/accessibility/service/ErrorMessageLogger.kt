package accessibility.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * The message may be null. Nothing is emitted after the error.
 */
val errorMessageLogger: suspend FlowCollector<Boolean>.(Throwable) -> Unit = { error ->
    error.message
}
