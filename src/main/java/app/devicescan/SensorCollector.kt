/*
 * Drives four sensor sources as one capture session. dispatch sets the session id, first timestamp
 * and last sequence number; start2 starts each allowed source; each buildMessage call drains all
 * four, serializes the batch as AllSensors and wraps it in a SensorsDataMessage. Source errors and
 * the sequence limit decide a stop reason, and once it is set every later buildMessage call
 * throws. pauseAll and resumeAll reach only Restartable sources, and reset clears the sources and
 * the three sequence counters.
 */
package app.devicescan

import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import app.logging3.CommonUtils
import app.logging3.SensorType
import app.monitor.MonitorBase
import app.sensing.GestureSensor
import app.sensing.InteractionData
import app.sensing.ProximityData
import app.sensing.ProximitySensor
import app.sensing.SensorData
import app.sensing.SensorListener
import app.sensors.ParameterizedCollector
import app.sensors.SensorDataCollector
import app.serialization.msgpack.MsgPackSerializer
import lifecycle.Restartable

class SensorCollector(bridge: ServiceComponents,
                      private val accelerometerCollector: SensorListener,
                      private val gyroscopeCollector: SensorListener,
                      private val interactionCollector: GestureSensor,
                      private val proximitySensorCollector: ProximitySensor) : MonitorBase<SensorsDataMessage?>(bridge), Restartable {
    /**
     * mapOf keeps insertion order, which fixes the order in which start2, pauseAll, resumeAll and
     * reset visit the sources.
     */
    private val collectorsByType: Map<SensorType, SensorDataCollector> = mapOf(
            SensorType.ACCELEROMETER to accelerometerCollector,
            SensorType.GYROSCOPE to gyroscopeCollector,
            SensorType.INTERACTION to interactionCollector,
            SensorType.PROXIMITY to proximitySensorCollector)
    private var sessionId: Int? = null
    private var sequenceNumber = 0
    private var stopReason: StopReason? = null
    private var firstTimestamp: Long = -1
    /**
     * Int.MAX_VALUE acts as no limit until dispatch supplies one.
     */
    private var maxSequence = Int.MAX_VALUE

    override fun start2() {
        for ((type, collector) in collectorsByType) {
            runIfAllowed(type) {
                if (collector is ParameterizedCollector) {
                    // sessionId!! throws NullPointerException if dispatch has not run yet, so
                    // dispatch must come before start2 for parameterized sources.
                    collector.collectData(sessionId!!)
                } else {
                    collector.collectData()
                }
            }
        }
    }

    override fun hasPending(): Boolean {
        return false;
    }

    override fun dispatch(vararg args: Any?) {
        // args must hold at least three entries; the first must be a non-null Int, while null
        // second or third entries fall back to -1 and Int.MAX_VALUE.
        sessionId = args[0] as Int;
        firstTimestamp = (args[1] as Long?) ?: -1L;
        maxSequence = (args[2] as Int?) ?: Int.MAX_VALUE;
    }

    override fun buildMessage(): SensorsDataMessage? {
        if (stopReason != null) {
            throw RuntimeException("Collector is already stopped by reason " + stopReason?.code);
        }
        // A null result from runIfAllowed becomes a pair of nulls, leaving that sensor's reading
        // and errors empty in this batch.
        val accelerometerData: kotlin.Pair<SensorData?, List<Any>?> = (runIfAllowed(SensorType.ACCELEROMETER) {
                    accelerometerCollector.finishCollection()
                } as kotlin.Pair<SensorData?, List<Any>?>?) ?: Pair(null, null);
        val accelerometer = accelerometerData.component1();
        val accelerometerErrors = accelerometerData.component2()
        val gyroscopeData: kotlin.Pair<SensorData?, List<Any>?> = (runIfAllowed(SensorType.GYROSCOPE) {
                    gyroscopeCollector.finishCollection()
                } as kotlin.Pair<SensorData?, List<Any>?>?) ?: Pair(null, null);
        val gyroscope = gyroscopeData.component1();
        val gyroscopeErrors = gyroscopeData.component2()
        val interactionData: kotlin.Pair<InteractionData?, List<Any>?> = (runIfAllowed(SensorType.INTERACTION) {
                    interactionCollector.finishCollection()
                } as kotlin.Pair<InteractionData?, List<Any>?>?) ?: Pair(null, null);
        val interaction = interactionData.component1();
        val interactionErrors = interactionData.component2()
        val proximityData: kotlin.Pair<ProximityData?, List<Any>?> = (runIfAllowed(SensorType.PROXIMITY) {
                    proximitySensorCollector.finishCollection()
                } as kotlin.Pair<ProximityData?, List<Any>?>?) ?: Pair(null, null);
        val proximity = proximityData.component1();
        val proximityErrors = proximityData.component2()
        // Errors gather in the inherited errors list, which is not cleared here, so they carry
        // over into later calls; the cast requires it to be an ArrayList.
        val list = errors as ArrayList<Any?>;
        list.addAll(accelerometerErrors ?: emptyList());
        list.addAll(gyroscopeErrors ?: emptyList())
        list.addAll(interactionErrors ?: emptyList())
        list.addAll(proximityErrors ?: emptyList())
        // Reaching maxSequence wins over errors: with maxSequence 3, the call numbered 3 gets
        // CAPTURING_FINISHED, batches 0 to 3 are produced and the next call throws. Before that,
        // any collected error gives GENERAL_ERROR.
        stopReason = if (sequenceNumber == maxSequence) {
            StopReason.CAPTURING_FINISHED;
        } else {
            if (!list.isEmpty()) StopReason.GENERAL_ERROR else null;
        }
        // The serializer is created on first use and stored in SystemUtils, so later calls reuse
        // the same instance.
        var serializer = SystemUtils.serializer
        if (serializer == null) {
            serializer = MsgPackSerializer()
            SystemUtils.serializer = serializer
        }
        val allSensors = AllSensors(
                accelerometer,
                gyroscope,
                interaction,
                proximity, sequenceNumber, stopReason?.code);
        if (SystemUtils.loggingEnabled) {
            CommonUtils.tagOf(this)
            for (line in "AllSensors data $allSensors".lines()) {
            }
        }
        val serializedData = serializer.serialize(allSensors);
        // Only batch 0 carries firstTimestamp; every later batch has a null timestamp.
        val sensorsDataMessage = SensorsDataMessage(serializedData,
                if (sequenceNumber == 0) firstTimestamp else null);
        // The counter advances after serializing, so the batch just built keeps its own number.
        sequenceNumber += 1;
        return sensorsDataMessage;
    }

    override fun pauseAll() {
        for ((_, collector) in collectorsByType) {
            if (collector is Restartable) collector.pauseAll()
        }
    }

    override fun resumeAll() {
        for ((_, collector) in collectorsByType) {
            if (collector is Restartable) collector.resumeAll()
        }
    }

    override fun reset() {
        for ((type, collector) in collectorsByType) {
            runIfAllowed(type) { collector.reset() };
        }
        sequenceNumber = 0;
        firstTimestamp = -1;
        maxSequence = Int.MAX_VALUE
    }
}
