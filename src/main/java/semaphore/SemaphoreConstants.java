package semaphore;

import coroutine.frame.Symbol;

public final class SemaphoreConstants {
    public static final Symbol BROKEN;
    public static final Symbol CANCELLED;
    public static final int maxSpinCycles;
    public static final Symbol PERMIT = new Symbol("PERMIT");
    public static final Symbol TAKEN = new Symbol("TAKEN");
    public static final int segmentSize;

    static {
        BROKEN = new Symbol("BROKEN");
        CANCELLED = new Symbol("CANCELLED");
        // Both values are read once when the class loads (system properties), defaulting to 100
        // and 16; later property changes have no effect.
        maxSpinCycles = Integer.getInteger("kotlinx.coroutines.semaphore.maxSpinCycles", 100);
        segmentSize = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);
    }

    public static final DefaultSegment newSegment(int i) {
        // The second constructor argument is always 0 on this path.
        return new DefaultSegment(i, 0);
    }
}
