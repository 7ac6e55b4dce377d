/*
 * Immutable holder of a task with its delay and repeat values; it schedules nothing itself.
 */
package adapter;

public final class ScheduledAction {
	public final int delayMs;
	public final int repeatMs;
	public final Runnable task;

	public ScheduledAction(int delayMs, int repeatMs, Runnable task) {
		this.delayMs = delayMs;
		this.repeatMs = repeatMs;
		this.task = task;
	}
}
