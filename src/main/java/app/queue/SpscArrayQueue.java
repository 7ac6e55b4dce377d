/*
 * Bounded queue over a power-of-two array for one producer thread and one consumer thread. offer
 * writes at producerIndex and poll reads at consumerIndex, each masked to a slot. An empty slot
 * reads as null, so null elements are rejected, and offer publishes the element before advancing
 * the index.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements QueueAccess<E> {
    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public long lookAheadLimit;
    /**
     * Initialized after super(), so length() is already the rounded size; for example, capacity 10
     * gives 16 slots and mask 15.
     */
    public final int mask = length() - 1;
    public final AtomicLong producerIndex = new AtomicLong();
    public final AtomicLong consumerIndex = new AtomicLong();
    public final int lookAheadStep;

    public SpscArrayQueue(int capacity) {
        super(1 << (32 - Integer.numberOfLeadingZeros(capacity - 1)));
        // Capacity 10 gives a step of min(2, 4096) = 2.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    @Override
    public final void clear() {
        // Keeps draining until poll finds nothing and both indexes agree.
        do {
        } while (poll() != null || !isEmpty());
    }

    @Override
    public final E poll() {
        long index = consumerIndex.get();
        int offset = ((int) index) & this.mask;
        E element = get(offset);
        if (element == null) {
            return null;
        }
        consumerIndex.lazySet(index + 1);
        lazySet(offset, null);
        return element;
    }

    @Override
    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public final boolean offer(E element) {
        if (element == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        long index = producerIndex.get();
        int mask = this.mask;
        int offset = ((int) index) & mask;
        // Past the known free range: probe ahead, else fall back to the current slot.
        if (index >= lookAheadLimit) {
            long step = (lookAheadStep + index);
            // A free slot one step ahead lets later writes up to it skip probing; with index 16
            // and step 2, the probe reads slot 18 & 15 = 2.
            if (get(mask & ((int) step)) == null) {
                lookAheadLimit = step;
            } else if (get(offset) != null) {
                // Both the probed slot and the current slot are taken, so the queue is full.
                return false;
            }
        }
        lazySet(offset, element);
        producerIndex.lazySet(index + 1);
        return true;
    }
}
