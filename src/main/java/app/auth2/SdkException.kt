/*
 * Open unchecked exception that SdkFailureException and SdkNotActiveException extend.
 */
package app.auth2

open class SdkException(message: String) : RuntimeException(message)
