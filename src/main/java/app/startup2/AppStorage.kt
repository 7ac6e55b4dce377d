package app.startup2

import java.util.concurrent.ConcurrentHashMap

/** The SDK container's storage: its OS storage adapter, over a key-value store. */
class AppStorage {
    val osStorageAdapter = OsStorageAdapter()

    class OsStorageAdapter {
        val storeAdapter: MutableMap<String, String> = ConcurrentHashMap()
    }
}
