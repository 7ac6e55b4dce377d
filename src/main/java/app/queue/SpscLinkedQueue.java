/*
 * Unbounded queue for one producer thread and one consumer thread, stored as a chain of equal-size
 * arrays. offer writes into producerBuffer; when the slots ahead are still taken, it allocates a
 * new array, links it from the last slot of the current one, and leaves JUMP in the slot it would
 * have used. poll reads consumerBuffer and, on meeting JUMP, follows the link and reads the same
 * offset in the new array. Null marks an empty slot, so null elements are rejected.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscLinkedQueue<T> implements QueueAccess<T> {
    public static final int MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    /**
     * Sentinel that offer leaves in the old array; poll treats it as a signal to move to the
     * linked array, not as an element.
     */
    public static final Object JUMP = new Object();
    public final AtomicLong producerIndex = new AtomicLong();
    public final AtomicLong consumerIndex = new AtomicLong();
    public AtomicReferenceArray<Object> producerBuffer;
    public final int mask;
    public final int lookAheadStep;

    public AtomicReferenceArray<Object> consumerBuffer;
    public final int consumerMask;
    public long lookAheadLimit;

    public SpscLinkedQueue(int capacity) {
        // Rounds up to a power of two of at least 8: capacity 10 gives 16, and capacity 3 gives 8.
        int allocated = 1 << (32 - Integer.numberOfLeadingZeros(Math.max(8, capacity) - 1));
        // One extra slot holds the link to the next buffer.
        AtomicReferenceArray<Object> buffer = producerBuffer = new AtomicReferenceArray<>(allocated+1);
        this.mask = allocated-1;
        this.lookAheadStep = Math.min(allocated / 4, MAX_LOOKAHEAD_STEP);
        this.consumerBuffer = buffer;
        this.consumerMask = allocated-1;
        // Two slots below the array size, so with 16 slots the first 14 offers, at indexes 0 to
        // 13, write without probing.
        this.lookAheadLimit = (allocated - 2);
        producerIndex.lazySet(0);
    }

    @Override
    public final void clear() {
        do {
        } while (poll() != null || !isEmpty());
    }

    @Override
    public final T poll() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;

        AtomicLong consumerIndexAccess = consumerIndex;
        long index = consumerIndexAccess.get();
        // Masking with consumerMask never reaches the link slot at consumerMask + 1.
        int offset = ((int) index) & consumerMask;
        Object element = buffer.get(offset);
        boolean isNextBuffer = element == JUMP;

        // A real element: the slot is cleared for the producer to reuse, then the index advances.
        if (element != null && !isNextBuffer) {
            buffer.lazySet(offset, null);
            consumerIndexAccess.lazySet(index + 1);
            return (T) element;
        }

        // JUMP
        if (isNextBuffer) {
            // Copy the next buffer reference.
            int offsetInNew = consumerMask + 1;
            // offer stores the link before writing JUMP, so once JUMP is seen here the link is
            // already visible.
            AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) buffer.get(offsetInNew);
            buffer.lazySet(offsetInNew, null); // Clear the link to the next buffer.
            consumerBuffer = nextBuffer;

            // Get the element from the new buffer
            element = nextBuffer.get(offset);
            // If the element is not yet published, consumerBuffer has already moved on, so this
            // call returns null and the next poll retries the same offset in the new array.
            if(element != null) {
                nextBuffer.lazySet(offset, null);
                consumerIndexAccess.lazySet(index + 1);
            }
        }

        return (T) element;
    }

    @Override
    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public final boolean offer(T element) {
        if (element == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        AtomicReferenceArray<Object> buffer = producerBuffer;
        AtomicLong producerIndexAccess = producerIndex;
        long index = producerIndexAccess.get();
        int mask = this.mask;
        int offset = ((int) index) & mask;

        // Below lookAheadLimit, the slots are known to be free from an earlier probe.
        if (index < lookAheadLimit) {
            // Empty slot.
            buffer.lazySet(offset, element);
            producerIndexAccess.lazySet(index + 1);
        } else {
            long lookAheadIndex = (index + lookAheadStep);
            int lookAheadOffset = ((int)lookAheadIndex) & mask;
            // Is there is a space in this array to store the requested offset.
            if(null == buffer.get(lookAheadOffset)) {
                // The slot a full step ahead is free, so the slots up to it are too; for example,
                // index 14 with step 4 probes offset 18 & 15 = 2.
                lookAheadLimit = lookAheadIndex-1;
                buffer.lazySet(offset, element);
                producerIndexAccess.lazySet(index + 1);
            } else {
                // Is there is space in the next available slot,
                long nextStep  = (index+1);
                int nextOffset = ((int)nextStep) & mask;
                // The probe failed, but the next slot is free, so one more write fits without a
                // new array.
                if(null == buffer.get(nextOffset)){
                    // Space for our offset, no jump.
                    buffer.lazySet(offset, element);
                    producerIndexAccess.lazySet(nextStep);
                } else {
                    // Allocate a new buffer and link it from the current one.
                    AtomicReferenceArray<Object> nextBuffer = new AtomicReferenceArray<>(buffer.length());
                    producerBuffer = nextBuffer;
                    // The new array holds only this element, so almost a full lap can be written
                    // before the next probe.
                    lookAheadLimit = (index + mask - 1);
                    nextBuffer.lazySet(offset, element);
                    // The link must be stored before JUMP, because the consumer follows the link
                    // only after it sees JUMP.
                    buffer.lazySet(buffer.length()-1, nextBuffer);
                    buffer.lazySet(offset, JUMP);
                    // Start the next write for the correct location.
                    producerIndexAccess.lazySet(nextStep);
                }
            }
        }
        // Never reports full: every path either writes in place or grows the chain.
        return true;
    }
}
