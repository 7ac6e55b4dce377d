// Stand-in for firebase-config (not served here): only the members this app calls. The answer of a fetch;
// the stand-in has no server, so fetches bring no new configs.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ConfigFetchHandler {

    class FetchResponse private constructor(val fetchTime: Long, val status: Int, val configs: ConfigContainer?) {
        companion object {
            const val STATUS_BACKEND_UPDATES_FETCHED = 0
            const val STATUS_BACKEND_HAS_NO_UPDATES = 1

            @JvmStatic
            fun forBackendUpdatesFetched(configs: ConfigContainer) =
                FetchResponse(configs.fetchTime, STATUS_BACKEND_UPDATES_FETCHED, configs)

            @JvmStatic
            fun noChange(fetchTime: Long) = FetchResponse(fetchTime, STATUS_BACKEND_HAS_NO_UPDATES, null)
        }
    }

    /** Continuation once the fetched container is stored: the fetch's response. */
    @JvmStatic
    fun b(response: FetchResponse, stored: ConfigContainer?): Task<FetchResponse> = Tasks.forResult(response)
}
