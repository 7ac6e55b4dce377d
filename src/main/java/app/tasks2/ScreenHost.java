package app.tasks2;

/**
 * Common base of the task screens of this package (CancelTask, RefreshTask, ReloadTask), which add no
 * members of their own.
 */
public class ScreenHost {
}
