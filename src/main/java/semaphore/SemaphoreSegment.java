package semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;

/**
 * A segment of the semaphore's waiter queue, on the coroutines library's segment list: its slots
 * hold waiters, PERMIT, TAKEN, BROKEN or CANCELLED.
 */
public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    /**
     * The size is read when the class loads, so this length always equals getNumberOfSlots().
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.segmentSize);

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
    }

    @Override // kotlinx.coroutines.internal.Segment
    public final int getNumberOfSlots() {
        return SemaphoreConstants.segmentSize;
    }

    @Override // kotlinx.coroutines.internal.Segment
    public final void onCancellation(int i, Throwable cause, CoroutineContext coroutineContext) {
        // Index must be 0 to segmentSize - 1, or the array throws IndexOutOfBoundsException; the
        // slot is marked before onSlotCleaned runs.
        this.slots.set(i, SemaphoreConstants.CANCELLED);
        onSlotCleaned();
    }

    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
