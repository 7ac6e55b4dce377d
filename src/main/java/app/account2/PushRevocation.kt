package app.account2

import json.JsonName

class PushRevocation {

    @JsonName("push")
    private val push: String

    init {

        // Always sent as "REVOKED" under the "push" key. No constructor argument can change it.
        push = "REVOKED"
    }
}
