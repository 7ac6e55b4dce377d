package app.sensing

import android.view.MotionEvent
import app.bridge2.ServiceComponents
import app.sensors.ParameterizedCollector
import app.sensors.SensorDataCollector

/**
 * Collects the touch interactions of one session: started with the session id, it keeps every
 * touch handed to [recordTouch] until it is stopped; its result is the run's [InteractionData].
 */
class GestureSensor(bridge: ServiceComponents) : SensorDataCollector(bridge), ParameterizedCollector {

    private var sessionId: Int? = null
    private var collecting = false

    /** Starts with the session id only. */
    override val expectedArgCount: Int = 1

    override fun validateArgs(vararg args: Any): Boolean = args[0] is Int

    override fun processData(vararg args: Any): Any {
        sessionId = args[0] as Int
        return startCollecting()
    }

    override fun startCollecting(): Any {
        collecting = true
        startTime = System.currentTimeMillis()
        return true
    }

    override fun stopListening() {
        collecting = false
        endTime = System.currentTimeMillis()
    }

    /** Keeps [event] as a touch of the current run; ignored while not collecting. */
    @Synchronized
    fun recordTouch(event: MotionEvent) {
        if (!collecting) return
        samples.add(InteractionData.Touch(event.actionMasked, event.x, event.y, event.eventTime))
    }

    /** Null while no run was started. */
    @Synchronized
    override fun buildResult(): InteractionData? {
        if (startTime < 0) return null
        return InteractionData(sessionId, startTime, endTime, samples.filterIsInstance<InteractionData.Touch>())
    }
}
