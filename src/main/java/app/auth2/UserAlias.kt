package app.auth2

/**
 * Typed wrapper so an alias can't be passed where a user id belongs.
 */
@JvmInline
value class UserAlias(val value: String)
