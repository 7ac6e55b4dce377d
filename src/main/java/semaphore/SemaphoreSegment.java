package semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import segments.CacheEntry;

public final class SemaphoreSegment extends CacheEntry<SemaphoreSegment> {
    /**
     * The size is read when the class loads, so this length always equals getSegmentSize().
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.segmentSize);

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
    }

    @Override // segments.CacheEntry
    public final int getSegmentSize() {
        return SemaphoreConstants.segmentSize;
    }

    @Override // segments.CacheEntry
    public final void markCancelled(int i, CoroutineContext coroutineContext) {
        // Index must be 0 to segmentSize - 1, or the array throws IndexOutOfBoundsException; the
        // slot is marked before onSlotCleaned runs.
        this.slots.set(i, SemaphoreConstants.CANCELLED);
        onSlotCleaned();
    }

    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
