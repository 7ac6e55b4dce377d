package app.support

import com.google.android.gms.tasks.SuccessContinuation
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

/**
 * Play services' SuccessContinuation from a fetched config container to the fetch response, under
 * the name its callers here import.
 */
typealias InsightsRouter = SuccessContinuation<Any?, ConfigFetchHandler.FetchResponse>
