package app.logging3

import app.security.ApiLoggable
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest

/**
 * Log tag of this object: its class's simple name, cut to the 23 characters that Android log tags
 * allow (the same rule as [ListPagingHelper.defaultLogTag]).
 */
fun Any.loggerTag(): String = javaClass.simpleName.take(23)

/** Log tag of [owner]: see [loggerTag]. */
fun logTag(owner: Any): String = owner.loggerTag()

/** The throwable's message (when it has one) followed by its stack trace. */
fun Throwable.describe(): String {
    val writer = StringWriter()
    printStackTrace(PrintWriter(writer, true))
    val text = message
    return if (text != null && text.isNotBlank()) text + "\n" + writer else writer.toString()
}

/** Lower-case hex MD5 digest of these bytes: always 32 characters. */
fun ByteArray.md5Hex(): String =
    MessageDigest.getInstance("MD5").digest(this).joinToString("") { String.format("%02x", it) }

/**
 * Runs [operation] and returns its result; when debug logging is on for this logger, logs how
 * long it took under [logName].
 */
fun <T> ApiLoggable.timeBlock(logName: String, operation: () -> T): T {
    val before = System.currentTimeMillis()
    val result = operation()
    d("Block $logName took ${System.currentTimeMillis() - before} ms")
    return result
}
