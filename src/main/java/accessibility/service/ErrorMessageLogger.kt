package accessibility.service

import app.events.CallNotification
import kotlinx.coroutines.flow.FlowCollector

/**
 * The message may be null. Nothing is emitted after the error (of the call-notification flow).
 */
val errorMessageLogger: suspend FlowCollector<CallNotification?>.(Throwable) -> Unit = { error ->
    error.message
}
