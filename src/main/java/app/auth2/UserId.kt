package app.auth2

/**
 * Typed wrapper so a user id can't be mixed with an alias.
 */
@JvmInline
value class UserId(val value: String)
