package app.account2

import com.google.gson.annotations.SerializedName
class PushRevocation(push: String) {

    /** Sent under the "push" key; callers pass "REVOKED". */
    @SerializedName("push")
    private val push: String = push
}
