/*
 * Passes every upstream item downstream and then tests it with NotRevokedStatusFilter. The first
 * item that passes the test stops the stream: upstream is cancelled and downstream.b() is called.
 * h wraps the subscriber in a FilterSubscriber and subscribes that to the source. If the predicate
 * throws, upstream is cancelled and the exception goes to onError. The done flag blocks any
 * further forwarding once the stream has stopped.
 */
package app.rx.operators;

import app.consent8.NotRevokedStatusFilter;
import credentials.AuthorisationResult;
import com.google.android.gms.internal.measurement.a3_2;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class FlowableFilter<T> extends FlowableOperator<T, T> {
	/**
	 * Always set to the shared NotRevokedStatusFilter.INSTANCE; the constructor takes no
	 * predicate.
	 */
	public final NotRevokedStatusFilter predicate;

	public FlowableFilter(F8.d_2<T> source) {
		super(source);

		this.predicate = NotRevokedStatusFilter.INSTANCE;
	}

	@Override
	public final void h(F8.e_2 subscriber) {
		FilterSubscriber consumer = new FilterSubscriber<>(subscriber, this.predicate);
		this.source.g(consumer);
	}

	public static final class FilterSubscriber<T> implements F8.e_2<T>, Kr.c_2 {
		public final F8.e_2 downstream;
		public final NotRevokedStatusFilter predicate;
		public Kr.c_2 upstream;
		/**
		 * Set by a match, an error or b(). Once it is true, a and b ignore further calls, and
		 * onError sends errors to RxJavaPlugins.onError instead of downstream.
		 */
		public boolean done;

		public FilterSubscriber(F8.e_2 downstream, NotRevokedStatusFilter predicate) {
			this.downstream = downstream;
			this.predicate = predicate;
		}

		@Override
		public final void a(T t) {
			if(!this.done) {
				// the matching item is still delivered, then the stream completes
				this.downstream.a(t);

				boolean matches;
				try {
					// The stream carries AuthorisationResult items, the type the predicate tests.
					matches = this.predicate.test((AuthorisationResult) t);
				} catch(Throwable ex) {
					// Upstream is cancelled before the error is reported, so no more items are
					// requested; onError then sets done.
					a3_2.k(ex);
					this.upstream.cancel();
					this.onError(ex);
					return;
				}

				if(matches) {
					// done is set before cancelling, so any item that still reaches a is dropped.
					this.done = true;
					this.upstream.cancel();
					this.downstream.b();
				}
			}
		}

		@Override
		public final void onError(Throwable t) {
			if(!this.done) {
				this.done = true;
				this.downstream.onError(t);
			} else {
				RxJavaPlugins.onError(t);
			}
		}

		@Override
		public final void b() {
			if(!this.done) {
				this.done = true;
				this.downstream.b();
			}
		}

		@Override
		public final void e(Kr.c_2 s) {
			// validate accepts only the first subscription; a second one is cancelled and never
			// handed downstream.
			if(SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				this.downstream.e(this);
			}
		}

		/**
		 * Requests pass straight through to upstream; nothing is buffered here.
		 */
		@Override
		public final void g(long n) {
			this.upstream.g(n);
		}

		@Override
		public final void cancel() {
			this.upstream.cancel();
		}
	}
}
