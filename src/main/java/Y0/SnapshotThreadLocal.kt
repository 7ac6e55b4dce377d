package Y0

import java.util.concurrent.atomic.AtomicReference

/**
 * Compose runtime's SnapshotThreadLocal under its minified package: a value per thread, the main
 * thread's kept in a field and the others' in a copy-on-write thread map (j_2; i_2.a is the empty
 * map, k.a the main thread's id). These lines stood in app.mvp.activity.MvpActivityDelegate, a
 * decompiler merge of three classes.
 */
@Suppress("UNCHECKED_CAST")
class SnapshotThreadLocal {

    private val holder: Any
    private val lock: Any
    private var mvpId: Any? = null

    constructor() {
        holder = AtomicReference(Y0.i_2.a)
        lock = Any()
    }

    fun getScopedValue(): Any? {
        val threadId = Thread.currentThread().id
        // The main thread's value is kept outside the per-thread map.
        if (threadId == Y0.k.a) {
            return mvpId
        }
        // Other threads look up their own slot, and a thread with no slot reads null.
        val map = (holder as AtomicReference<Y0.j_2>).get()
        val index = map.a(threadId)
        if (index >= 0) {
            return map.c[index]
        }
        return null
    }

    fun setScopedValue(scopedValue: Any?) {
        val threadId = Thread.currentThread().id
        if (threadId == Y0.k.a) {
            mvpId = scopedValue
            return
        }
        // Reading the reference and setting a replacement happen under lock. Two threads adding
        // slots at once therefore cannot overwrite each other's map.
        synchronized(lock) {
            val map = (holder as AtomicReference<Y0.j_2>).get()
            val index = map.a(threadId)
            if (index >= 0) {
                map.c[index] = scopedValue
                return
            }
            (holder as AtomicReference<Y0.j_2>).set(map.b(threadId, scopedValue))
        }
    }
}
