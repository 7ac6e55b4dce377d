package app.bridge2

import app.logging3.logTag
import app.debug.SystemUtils
import app.logging3.Error
import app.logging3.Response
import app.logging3.ResponseData
import app.monitor.MonitorBase
import flush.FlushingStreamTask

/**
 * Executed in StreamDataThread to finish the stream collection and build the result
 */
internal class StreamResponseBuilder(
    private val collector: DownMessageHandler,
    private val responses: ArrayList<Pair<MonitorBase?, Error?>>,
    private val requestTs: Long,
    private val streamNames: List<String>,
) : (FlushingStreamTask) -> Unit {

    override fun invoke(task: FlushingStreamTask) {
        if (collector.sdkInstance.state == InstanceState.STOPPING) {
            if (SystemUtils.isDebugModeEnabled) {
                logTag(collector)
                "StreamDataThread will be canceled because SDK instance is stopping".lines().forEach { }
            }

            task.stopped = true
        } else {
            val finishedStreams: List<ResponseData?> = responses.mapIndexed { index, (monitor, error) ->
                val (data, collectionError: List<Error>?) = monitor?.run {
                    finishCollection()
                } ?: Pair<Any?, List<Error>?>(null, null)
                val streamName = streamNames[index]
                if (collectionError?.any { it.code == "a101" } == true) {
                    if (SystemUtils.isDebugModeEnabled) {
                        logTag(collector)
                        "StreamDataThread will be canceled due an unexpected error: $collectionError"
                            .lines().forEach { }
                    }
                    task.stopped = true
                }

                val streamError: List<Error>? = error?.run {
                    collectionError?.let { collectionError + error } ?: listOf(error)
                } ?: collectionError

                ResponseData(streamName, data, streamError)
            }

            collector.sdkInstance.bufferRepository.save(
                Response(timeStamp = requestTs, data = finishedStreams),
            )
        }
    }
}
