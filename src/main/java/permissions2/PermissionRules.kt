package permissions2

import com.google.gson.annotations.SerializedName
/**
 * The security permissions the backend grants the signed-in user for the current agreement, as
 * returned by `{prefix}/security/permissions`. Each entry names one permission, such as
 * "PAYMENTS_WRITE" (see permissions.UserAuthorisationPermissions.PermissionType).
 */
data class PermissionRules(
    @SerializedName("permissions") val permissions: List<String>? = null,
    /** Whether terms (an agreement upgrade) await the user's signing; see [Status]. */
    @SerializedName("status") val status: Status = Status.NONE,
) {

    /**
     * Terms awaiting the user: none, only optional ones, or mandatory ones that block use until
     * signed.
     */
    enum class Status {
        NONE,
        OPTIONAL,
        MANDATORY;

        /** Only mandatory terms block the user. */
        fun isBlocking(): Boolean = this == MANDATORY
    }

    /** Whether the rules grant the permission [name]; case and '.'/'-' separators are ignored. */
    fun grants(name: String): Boolean {
        val wanted = normalise(name)
        return permissions.orEmpty().any { normalise(it) == wanted }
    }

    private fun normalise(name: String): String =
        name.trim().replace('.', '_').replace('-', '_').replace(':', '_').uppercase()
}
