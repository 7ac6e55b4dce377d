package app.security

import app.auth2.SdkException
import app.logging3.Error
import app.logging3.ErrorType
import app.logging3.describe
import json2.JsonIoException
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * Logs SDK errors and reports them, mapping exceptions to error types.
 * Socket errors are logged but not reported.
 */
internal object ThreatErrorReporter : ApiLoggable {

    /** The reporter itself, for the callers that reach it as `ThreatErrorReporter.instance`. */
    val instance: ThreatErrorReporter
        get() = this

    /**
     * The Nothing return type lets callers use this as an expression; the same exception is
     * rethrown unwrapped.
     */
    fun logAndRethrow(throwable: SdkException): Nothing {
        d("ThreatMark exception")
        throw throwable
    }

    /** Same as [reportError]. */
    fun logError(logMessage: String, throwable: Throwable) = reportError(logMessage, throwable)

    fun reportError(logMessage: String, throwable: Throwable) {
        d(logMessage)

        // SocketTimeoutException does not extend SocketException, so both are listed; these
        // network failures map to null and go unreported.
        val error = when (throwable) {
            is JsonIoException -> ErrorType.INVALID_JSON_SYNTAX

            is SocketTimeoutException, is SocketException -> null
            else -> ErrorType.UNEXPECTED
        }
        if (error != null) {
            ScreenDefinition.instance.report(
                Error(
                    error.code,
                    throwable.describe()
                ))
        }
    }

}
