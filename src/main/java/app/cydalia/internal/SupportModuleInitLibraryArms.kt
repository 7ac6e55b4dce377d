// Arms of app.cydalia.internal.SupportModuleInit merged in by R8 from library internals, moved out because they compile
// only inside those libraries: kind 3 (androidx.navigation's internal code: the key of a minified
// androidx.navigation.c_2 entry) and kind 2 (an image/disk cache's entry-to-key lookup, DiskEntry/DiskStore). No app
// code builds kind 2 or 3 (the only SupportModuleInit built is kind 0, in SupportFragment).
package app.cydalia.internal

import androidx.navigation.c_2
import app.io.DiskPath
import disk.DiskEntry
import disk.DiskStore

/** SupportModuleInit kind 3; [o] is the function's argument. */
fun supportModuleInitArm3(o: Any?): Any? {
                val entry = o as c_2
                return entry.b.e
}

/** SupportModuleInit kind 2 (was lines 39-45 of SupportModuleInit.kt); [o] is the function's argument. */
fun supportModuleInitArm2(o: Any?): Any? {
                val entry = o as DiskEntry
                val defaultPath: DiskPath = DiskStore.DEFAULT_PATH
                // Only the entry's key is used. Two entries with the same key give the same
                // lookup.
                return DiskStore.Companion.fromKey(entry.key)
}
