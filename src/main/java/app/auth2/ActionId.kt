/*
 * Types an action identifier string so it cannot be passed where another identifier is expected.
 */
package app.auth2

@JvmInline
value class ActionId(val value: String)
