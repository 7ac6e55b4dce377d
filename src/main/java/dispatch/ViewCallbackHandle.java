package dispatch;

import app.coroutine.DisposableHandle;

public final class ViewCallbackHandle implements DisposableHandle {
	public final GroundsOfDisputeData view;
	public final Runnable task;

	public ViewCallbackHandle(GroundsOfDisputeData view, Runnable task) {
		this.view = view;
		this.task = task;
	}

	@Override
	public final void dispose() {
		// Removes the task from the view's handler, so a task that has not run yet is cancelled.
		view.handler.removeCallbacks(task);
	}
}
