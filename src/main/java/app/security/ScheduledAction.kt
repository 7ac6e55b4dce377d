package app.security

import app.bridge2.BooleanPassthroughCopy
import app.bridge2.SessionManager
import app.bridge2.UpRequestTask
import selection.SwitchLambda

/**
 * Action that adds itself to the SDK instance's event buffer while it finishes
 * and removes itself afterwards.
 */
internal class ScheduledAction(
    private val sdkInstance: SessionManager,
    action: UpRequestTask,
    cancelCondition: SwitchLambda,
    resultCondition: BooleanPassthroughCopy
) : CategoryRepository<Unit>(
    sdkInstance.engine.highestPriority,
    action,
    cancelCondition = cancelCondition,
    resultCondition = resultCondition
) {
    /**
     * The action is in eventBuffer only while super.finish() runs; if that throws, the removal is
     * skipped and it stays.
     */
    override fun finish() = run {
        sdkInstance.eventBuffer += this
        val result = super.finish()
        sdkInstance.eventBuffer -= this
        result
    }
}
