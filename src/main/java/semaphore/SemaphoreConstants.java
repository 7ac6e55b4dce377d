package semaphore;

import callbacks.ListSection;
import app.budget.select.ActionHandler;

public final class SemaphoreConstants {
    public static final ActionHandler BROKEN;
    public static final ActionHandler CANCELLED;
    public static final int maxSpinCycles;
    public static final ActionHandler PERMIT = new ActionHandler(8, "PERMIT");
    public static final ActionHandler TAKEN = new ActionHandler(8, "TAKEN");
    public static final int segmentSize;

    static {
        BROKEN = new ActionHandler(8, "BROKEN");
        CANCELLED = new ActionHandler(8, "CANCELLED");
        // Both values are read once when the class loads, defaulting to 100 and 16; later property
        // changes have no effect.
        maxSpinCycles = ListSection.getIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);
        segmentSize = ListSection.getIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
    }

    public static final DefaultSegment newSegment(int i) {
        // The second constructor argument is always 0 on this path.
        return new DefaultSegment(i, 0);
    }
}
