package app.sync

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * The transport runtime's synchronization guard: work handed to it as a section runs while the
 * event store is locked.
 */
interface Guard : SynchronizationGuard {

    interface Section : SynchronizationGuard.CriticalSection<Any?>

    interface CriticalSection : SynchronizationGuard.CriticalSection<Any?>
}
