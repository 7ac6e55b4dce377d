/*
 * Module-internal failure exception that carries only a message.
 */
package app.auth2

internal class SdkFailureException(message: String) : SdkException(message)
