package migration

import i7.b_2

/**
 * Answer of the BankID migration endpoint: whether the customer's login was already migrated.
 */
data class MigrationResponse(
    @b_2("migrated")
    val migrated: Boolean
)
