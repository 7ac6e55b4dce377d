package selection

import app.ui3.StepChecks
import pointer.ProcessorChannel
import pointer.StepState

// Watches every pointer event on the initial pass and records whether the input is not precise.
internal fun SelectionHandle.trackInputType(): suspend ProcessorChannel.() -> Unit = {
    var event = next(StepState.Initial)

    while (true) {
        // Updated on every event, so the latest pointer kind wins. The loop ends only when the
        // coroutine is cancelled.
        this@trackInputType.usesTouchInput.value = !StepChecks.isPrecise(event)
        event = next(StepState.Initial)
    }
}
