/*
 * Sends a random per-installation UUID as x-Device-Id; it is stored in private shared preferences
 * so that it stays the same across launches.
 */
package app.cache.task

import android.content.Context
import java.util.UUID

class DeviceIdHeader(context: Context) : HeaderInterceptor.Header {
    override val name: String       get() = "x-Device-Id"
    override val value: String       get() = installationId
    private val installationId: String

    init {
        val prefs = context.getSharedPreferences(null as String?, Context.MODE_PRIVATE)
        var id = prefs.getString("installationId", null)
        // An empty stored id is replaced just as a missing one is. apply() writes in the
        // background, so the value is already in use before it reaches disk.
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString()
            prefs.edit().putString("installationId", id).apply()
        }
        installationId = id
    }

}
