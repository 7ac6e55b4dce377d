package app.bridge2

import app.logging3.logTag
import app.analytics3.ResultHandler
import app.debug.SystemUtils
import app.logging3.DataType
import app.logging3.Error
import app.logging3.ListPagingHelper
import app.logging3.ResponseData
import app.sensors.SensorCollector
import app.sensors.SensorDataCollector
import lambdas.SharedLambda
import bridge.AccountListError

/**
 * Performs the batch collection of sensor data
 */
internal class CollectDataAction(
    private val dataTypes: List<String>,
    private val collector: DownMessageHandler,
    private val sleepInterval: Long,
    private val timeout: Long,
) : () -> List<ResponseData> {

    override fun invoke(): List<ResponseData> {
        val segmentTypes: List<Pair<String, DataType?>> = dataTypes.map { dataType: String ->
            dataType to DataType.fromKey(dataType)
        }
        val intermediateResults: List<Pair<SensorCollector?, Error?>> = segmentTypes.map { (dataType, type) ->
            val instance = collector.sdkInstance
            val created: Pair<SensorCollector?, Error?> = if (type == null) {
                if (SystemUtils.isDebugModeEnabled) {
                    logTag(collector)
                    "Unknown data type: $dataType".lines().forEach { }
                }
                null to Error("a103", "")
            } else {
                val serverConfig = instance.config.serverConfig
                ResultHandler(serverConfig).createCollector(type, null, SharedLambda(2, collector, type))
                    as Pair<SensorCollector?, Error?>?
                    ?: (null to Error("a102", ""))
            }
            val started: Pair<SensorCollector?, Error?> = created.first?.let { sensorCollector ->
                try {
                    if (collector.isCollecting(type!!)) {
                        if (SystemUtils.isDebugModeEnabled) {
                            logTag(collector)
                            "$type already in progress. Ignoring...".lines().forEach { }
                        }
                        null to Error("a117", "")
                    } else {
                        if (sensorCollector !is SensorDataCollector) {
                            sensorCollector.start()
                        } else {
                            sensorCollector.start(instance.config.serverConfig.startParameter)
                        }
                        created
                    }
                } catch (e: Throwable) {
                    try {
                        if (SystemUtils.isDebugModeEnabled) {
                            logTag(collector)
                            "Error when trying to start collecting data.".lines().forEach { }
                        }
                        sensorCollector.stop()
                    } catch (stopError: Throwable) {
                        if (SystemUtils.isDebugModeEnabled) {
                            logTag(collector)
                            "Error when trying to stop collecting data.".lines().forEach { }
                        }
                    } finally {
                        collector.finishStream(type!!)
                    }
                    null to Error("a106", ListPagingHelper.describeError(e))
                }
            } ?: created
            started
        }
        try {
            Thread.sleep(sleepInterval)
        } catch (e: InterruptedException) {
            if (SystemUtils.isDebugModeEnabled) {
                logTag(collector)
                "COLLECT_DATA sleep interrupted".lines().forEach { }
            }
        }
        val samples: List<ResponseData?> = intermediateResults.mapIndexed { index, (sensorCollector, error) ->
            if (sensorCollector != null) {
                try {
                    sensorCollector.stop()
                    val dataType = dataTypes[index]
                    val (data, errors) = sensorCollector.finishCollection()
                    ResponseData(dataType, data, errors)
                } finally {
                    collector.finishStream(segmentTypes[index].second!!)
                }
            } else if (error != null) {
                ResponseData(dataTypes[index], null, listOf(error))
            } else {
                null
            }
        }

        val responses = samples.filterNotNull()
        collector.dispatchData(responses, timeout, AccountListError.V1)

        return responses
    }
}
