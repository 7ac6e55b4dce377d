package migration

import com.google.gson.annotations.SerializedName
/**
 * Answer of the BankID migration endpoint: whether the customer's login was already migrated.
 */
data class MigrationResponse(
    @SerializedName("migrated")
    val migrated: Boolean
)
