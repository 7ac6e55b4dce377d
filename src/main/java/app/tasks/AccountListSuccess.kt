package app.tasks

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

/** The Play services task that yields a remote-config fetch response. */
typealias AccountListSuccess = Task<ConfigFetchHandler.FetchResponse>
