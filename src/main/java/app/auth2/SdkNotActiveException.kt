/*
 * Thrown with a fixed message telling callers to call start() first.
 */
package app.auth2

class SdkNotActiveException : SdkException("SDK is not active. You must call start() to activate it.")
