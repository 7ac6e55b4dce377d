package dispatch;

import android.os.Handler;

import kotlinx.coroutines.DisposableHandle;

public final class ViewCallbackHandle implements DisposableHandle {
	public final Handler view;
	public final Runnable task;

	public ViewCallbackHandle(Handler view, Runnable task) {
		this.view = view;
		this.task = task;
	}

	@Override
	public final void dispose() {
		// Removes the task from the handler, so a task that has not run yet is cancelled.
		view.removeCallbacks(task);
	}
}
