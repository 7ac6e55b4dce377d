package semaphore;

import coroutine.frame.Symbol;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class SemaphoreKt {
    /**
     * One shared marker instance for the whole process.
     */
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER");

    /**
     * Each call returns a new mutex, not locked (the coroutines library's, as Segments.kt gives
     * its semaphore).
     */
    public static final Mutex createSemaphore() {
        return MutexKt.Mutex(false);
    }
}
