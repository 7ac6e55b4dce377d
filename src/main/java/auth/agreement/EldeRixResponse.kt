package auth.agreement

import i7.b_2

/**
 * Carries only whether the agreement migration took place, read from the "migrated" field.
 */
data class EldeRixResponse(
    @b_2("migrated")
    val migrated: Boolean,
)
