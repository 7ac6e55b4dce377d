package app.account2

import json.JsonName

class PushRevocation(push: String) {

    /** Sent under the "push" key; callers pass "REVOKED". */
    @JsonName("push")
    private val push: String = push
}
