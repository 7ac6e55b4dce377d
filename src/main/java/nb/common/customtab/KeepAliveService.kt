/*
 * A bound service that returns one shared, companion-held Binder to every client and does nothing
 * else.
 */
package nb.common.customtab

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class KeepAliveService : Service() {
    companion object {
        @JvmField
        val binder = Binder()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
}
