package schedulers;

/**
 * Defaults read while app.scheduler.Schedulers sets up its schedulers; reading DEFAULT there
 * initialises this class at the same point RxJava sets up its trampoline scheduler.
 */
public final class SchedulerDefaults {

    /** No scheduler options set. */
    public static final int DEFAULT = 0;

    private SchedulerDefaults() {
    }
}
