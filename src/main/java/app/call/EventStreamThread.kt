package app.call

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the conference's server-sent event stream from [url] with [headers] and hands every
 * event to the client of [task] as a StageMapper (first: the event name, second: its id, third:
 * its data). A broken stream counts as a connection loss and is opened again, until the thread
 * is interrupted (ConferenceClient.stopThreads).
 */
class EventStreamThread(
    private val task: KeepAliveTask,
    private val url: URL,
    private val headers: Map<*, *>
) : Thread() {

    override fun run() {
        while (!isInterrupted) {
            try {
                readStream()
            } catch (e: IOException) {
                e.toString()
            }
            if (isInterrupted) return
            task.client?.onConnectionLost()
            try {
                sleep(RETRY_DELAY_MILLIS)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    @Throws(IOException::class)
    private fun readStream() {
        val connection = url.openConnection() as HttpURLConnection
        try {
            for ((key, value) in headers) {
                connection.setRequestProperty(key.toString(), value?.toString())
            }
            connection.readTimeout = 0
            val reader = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8))
            var name: String? = null
            var id: String? = null
            val data = StringBuilder()
            while (!isInterrupted) {
                val line = reader.readLine() ?: return
                when {
                    // A blank line ends an event; events without a name are skipped.
                    line.isEmpty() -> {
                        if (name != null) {
                            val event = StageMapper()
                            event.first = name
                            event.second = id
                            event.third = if (data.isEmpty()) null else data.toString()
                            task.client?.handleEvent(event)
                        }
                        name = null
                        id = null
                        data.setLength(0)
                    }
                    line.startsWith("event:") -> name = line.substring(6).trim()
                    line.startsWith("id:") -> id = line.substring(3).trim()
                    line.startsWith("data:") -> {
                        if (data.isNotEmpty()) data.append('\n')
                        data.append(line.substring(5).trim())
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val RETRY_DELAY_MILLIS = 1000L
    }
}
