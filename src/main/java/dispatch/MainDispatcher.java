/*
 * Base class for main-thread coroutine dispatchers. Timeouts are delegated to DelaySupport, and
 * limitedParallelism returns the same dispatcher after EventLogger.check. toString names
 * Dispatchers.Main or Dispatchers.Main.immediate by comparing against DispatcherHolder.main and
 * its immediate().
 */
package dispatch;

import app.util.EventLogger;

import app.coroutine.CoroutineDispatcher;
import app.coroutine.Debug2;
import app.coroutine.Delay;
import app.coroutine.DelaySupport;
import app.coroutine.DisposableHandle;

import kotlin.coroutines.CoroutineContext;

import l9.DispatcherHolder;

public abstract class MainDispatcher extends CoroutineDispatcher implements Delay {
	@Override
	public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
		return DelaySupport.INSTANCE.invokeOnTimeout(timeMillis, block, context);
	}

	@Override
	public CoroutineDispatcher limitedParallelism(int parallelism) {
		EventLogger.check(parallelism);
		return this;
	}

	public abstract MainDispatcher immediate();

	@Override
	public String toString() {
		String string = null;
		MainDispatcher main = DispatcherHolder.main;
		if (this == main) {
			string = "Dispatchers.Main";
		} else {
			MainDispatcher immediate = null;
			try {
				immediate = main.immediate();
			} catch (UnsupportedOperationException ignored) { }
			if (this == immediate) {
				string = "Dispatchers.Main.immediate";
			}
		}
		return string == null ? getClass().getSimpleName() + '@' + Debug2.hexAddress(this) : string;
	}
}
