/*
 * Emits one false into the collector this block runs on.
 */
package accessibility.service

import kotlinx.coroutines.flow.FlowCollector

val initialFalseEmitter: suspend FlowCollector<Boolean>.() -> Unit = {
    emit(false)
}
