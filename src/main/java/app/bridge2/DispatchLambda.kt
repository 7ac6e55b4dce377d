package app.bridge2

import app.logging3.Error
import app.monitor.MonitorBase
import flush.FlushingStreamTask
import lifecycle.Restartable
import n0.B_2
import n0.V_2
import n0.X_2

internal class DispatchLambda(
    val kind: Int,
    val payload: Any?,
    val owner: Any?,
) : (Any) -> Any {

    override fun invoke(arg0: Any): Any {
        return when (kind) {
            0 -> {
                // Stops the monitors and removes them from the collector's listeners
                val task = arg0 as FlushingStreamTask
                @Suppress("UNCHECKED_CAST")
                val monitors = payload as ArrayList<Pair<MonitorBase?, Error?>>
                val collector = owner as DownMessageHandler
                monitors.forEach { (monitor, _) ->
                    if (monitor is Restartable) {
                        collector.listeners.remove(monitor)
                    }

                    monitor?.stop()
                }
                Unit
            }
            else -> {
                val state = arg0 as B_2
                when (state.ordinal) {
                    0 -> (payload as V_2).a()
                    1 -> Unit
                    2 -> (owner as X_2).a()
                    else -> throw NoWhenBranchMatchedException()
                }
                1.0f
            }
        }
    }
}
