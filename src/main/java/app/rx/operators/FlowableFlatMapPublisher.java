/*
 * Subscribes the source again each time the publisher produced by DelayedStatusMapper emits. h
 * sets this up in order: it builds a processor and an arbiter, passes the arbiter to the mapper,
 * subscribes a DrainSubscriber to the result, and then calls drain.a(0) to make the first
 * subscription. FlatMapSubscriber forwards source items and counts them. When the source calls its
 * b(), it subtracts that count from the outstanding request, asks the mapped publisher for one
 * more item with parent.g(1), and calls arbiter.a(0). DrainSubscriber uses its own atomic count so
 * that only one resubscribe loop runs at a time, and the loop stops once its subscription is
 * cancelled.
 */
package app.rx.operators;

import app.consent8.DelayedStatusMapper;
import app.util.EventDispatcher;
import app.util3.AppUtils;
import savings.MainLooperHandler;
import com.google.android.gms.internal.measurement.a3_2;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class FlowableFlatMapPublisher<T> extends FlowableOperator<T, T> {
	public final DelayedStatusMapper mapper;

	public FlowableFlatMapPublisher(F8.d_2 source) {
		super(source);

		this.mapper = DelayedStatusMapper.INSTANCE;
	}

	@Override
	public final void h(F8.e_2 subscriber) {
		e9.a_2 s = new e9.a_2<>(subscriber);
		EventDispatcher.verifyPositive(8, "capacityHint");

		b9.c_2 processor = new b9.c_2<>();
		b9.b_2 arbiter = new b9.b_2<>(processor);

		Kr.a_2 mapped;
		try {
			// If the mapper throws, the error is reported to subscriber through V8.d_2.a and
			// neither the mapped publisher nor the source is subscribed.
			mapped = (Kr.a_2) this.mapper.apply(arbiter);
		} catch(Throwable ex) {
			a3_2.k(ex);
			V8.d_2.a(ex, subscriber);
			return;
		}

		DrainSubscriber drain = new DrainSubscriber<>(this.source);

		FlatMapSubscriber main = new FlatMapSubscriber<>(s, arbiter, drain);
		// drain.inner is assigned in the same expression that hands main to the subscriber, so it
		// is set before drain.a(0) subscribes the source with it.
		subscriber.e(drain.inner = main);

		mapped.c(drain);
		// first signal subscribes to the source
		drain.a(0);
	}

	public abstract static class BaseInnerSubscriber<T, U> extends V8.f_2 implements F8.e_2<T> {
		public final e9.a_2 downstream;
		public final b9.b_2 arbiter;
		public final DrainSubscriber parent;
		public long produced;

		public BaseInnerSubscriber(e9.a_2 downstream, b9.b_2 arbiter, DrainSubscriber parent) {
			this.downstream = downstream;
			this.arbiter = arbiter;
			this.parent = parent;
		}

		/**
		 * produced counts the items sent since the last source completion; FlatMapSubscriber.b
		 * reads it and resets it to zero.
		 */
		@Override
		public final void a(T item) {
			++this.produced;
			this.downstream.a(item);
		}

		/**
		 * The f guard means c() runs at most once, but parent.cancel() runs on every call.
		 */
		@Override
		public final void cancel() {
			if(!this.f) {
				this.f = true;
				this.c();
			}
			this.parent.cancel();
		}
	}

	public static final class FlatMapSubscriber<T> extends BaseInnerSubscriber<T, Object> {
		public FlatMapSubscriber(e9.a_2 s, b9.b_2 arbiter, DrainSubscriber parent) {
			super(s, arbiter, parent);
		}

		@Override
		public final void b() {
			this.h(V8.d_2.INSTANCE);
			// account for the items emitted during this round before asking for the next one
			long p = this.produced;
			if(p != 0L) {
				this.produced = 0L;
				if(!this.g) {
					if(this.get() == 0 && this.compareAndSet(0, 1)) {
						long r = this.b;
						if(r == Long.MAX_VALUE) {
							if(this.decrementAndGet() != 0) {
								this.d();
							}
						} else {
							long u = r - p;
							// A negative result is clamped to 0 and reported to RxJavaPlugins.onError rather
							// than to the downstream.
							if(u < 0L) {
								RxJavaPlugins.onError(new H8.d_2(MainLooperHandler.appendLong("More produced than requested: ", u)));
								u = 0L;
							}

							this.b = u;
							if(this.decrementAndGet() != 0) {
								this.d();
							}
						}
					} else {
						// Taken when the counter is already held: p is added to e instead, and c()
						// is called.
						AppUtils.getAndAddSaturated(this.e, p);
						this.c();
					}
				}
			}

			// Each source completion requests exactly one item from the mapped publisher; when
			// that item arrives, DrainSubscriber.a subscribes the source again.
			this.parent.g(1L);
			this.arbiter.a(0);
		}

		@Override
		public final void onError(Throwable e) {
			// A source error cancels the parent before the error goes downstream.
			this.parent.cancel();
			this.downstream.onError(e);
		}
	}

	public static final class DrainSubscriber<T, U> extends AtomicInteger implements F8.e_2<Object>, Kr.c_2 {
		public final Kr.a_2<T> source;
		public FlatMapSubscriber inner;
		public final AtomicReference<Kr.c_2> subscription;
		public final AtomicLong requested;

		public DrainSubscriber(Kr.a_2<T> source) {
			this.source = source;
			this.subscription = new AtomicReference<>();
			this.requested = new AtomicLong();
		}

		@Override
		public final void a(Object t) {
			// resubscribe to the source once per signal, unless cancelled
			if(this.getAndIncrement() == 0) {
				// Only the call that raises the count from 0 runs the loop. Calls that arrive
				// meanwhile just increment it, and the loop repeats until decrementAndGet reaches
				// 0. For example, if two more signals arrive during the first subscribe, the count
				// climbs from 1 to 3 and the source is subscribed three times, one after another.
				do {
					if(this.subscription.get() == V8.g_2.CANCELLED) {
						return;
					}

					this.source.c(this.inner);
				} while(this.decrementAndGet() != 0);
			}
		}

		@Override
		public final void onError(Throwable e) {
			// When the mapped publisher errors or ends, the current source subscription is
			// cancelled through inner, and the same signal is forwarded to inner's downstream.
			this.inner.cancel();
			this.inner.downstream.onError(e);
		}

		@Override
		public final void b() {
			this.inner.cancel();
			this.inner.downstream.b();
		}

		@Override
		public final void e(Kr.c_2 s) {
			V8.g_2.d(this.subscription, this.requested, s);
		}

		@Override
		public final void g(long n) {
			V8.g_2.c(this.subscription, this.requested, n);
		}

		@Override
		public final void cancel() {
			V8.g_2.a(this.subscription);
		}
	}
}
