package app.payments.accounts

import com.google.gson.annotations.SerializedName

/**
 * A person with a role on an account: its owner, a co-owner, or someone holding a power of
 * attorney over it.
 */
data class AccountParty(
    @SerializedName("name")
    val name: String?,
    @SerializedName("role")
    val role: Role,
    @SerializedName("active")
    val isValid: Boolean = true
) {

    enum class Role {
        @SerializedName("owner") OWNER,
        @SerializedName("co_owner") CO_OWNER,
        @SerializedName("poa") POA,
        @SerializedName("other") OTHER
    }

    /**
     * The role under the name some callers read it by.
     */
    val type: Role
        get() = role

    /**
     * True for the owner and the co-owners of the account.
     */
    val isOwner: Boolean
        get() = role == Role.OWNER || role == Role.CO_OWNER
}
