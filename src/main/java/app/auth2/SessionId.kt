/*
 * Types a session identifier string so it cannot be mixed up with other identifiers.
 */
package app.auth2

@JvmInline
value class SessionId(val value: String)
