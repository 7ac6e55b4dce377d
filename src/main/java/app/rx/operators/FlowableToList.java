/*
 * Collects every upstream item into an ArrayList and passes the whole list to the subscriber once
 * upstream finishes. h builds the list, attaches it to a ToListSubscriber and subscribes that to
 * the source. The subscriber requests Long.MAX_VALUE, so upstream is never held back.
 */
package app.rx.operators;

import com.google.android.gms.internal.measurement.a3_2;

import java.util.ArrayList;
import java.util.Collection;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class FlowableToList<T, U extends Collection<? super T>> extends FlowableOperator<T, U> {
	public final W8.b_2 collectionSupplier;

	public FlowableToList(FlowableOperator source, W8.b_2 collectionSupplier) {
		super(source);

		this.collectionSupplier = collectionSupplier;
	}

	@Override
	public final void h(F8.e_2 subscriber) {
		ArrayList collection;
		try {
			this.collectionSupplier.getClass();
			collection = new ArrayList<>();
			W8.e_2.a_2 marker = W8.e_2.a;
		} catch(Throwable ex) {
			a3_2.k(ex);
			V8.d_2.a(ex, subscriber);
			return;
		}

		ToListSubscriber consumer = new ToListSubscriber(subscriber);
		// The list lives in the inherited field b. a adds each item to it, b() passes it to d, and
		// onError or cancel set it to null, after which a drops items.
		consumer.b = collection;
		this.source.g(consumer);
	}

	public static final class ToListSubscriber<T, U extends Collection<? super T>> extends V8.c_2<U> implements F8.e_2<T> {
		public Kr.c_2 upstream;

		public ToListSubscriber(F8.e_2 actual) {
			super(actual);
		}

		@Override
		public final void b() {
			this.d(this.b);
		}

		@Override
		public final void onError(Throwable e) {
			this.b = null;
			this.a.onError(e);
		}

		@Override
		public final void a(T item) {
			Collection collection = (Collection) this.b;
			if(collection != null) {
				collection.add(item);
			}
		}

		@Override
		public final void e(Kr.c_2 s) {
			if(SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				this.a.e(this);
				// Everything is requested at once, because the whole stream has to be buffered
				// before anything can be emitted.
				s.g(Long.MAX_VALUE);
			}
		}

		@Override
		public final void cancel() {
			this.set(4);
			this.b = null;
			this.upstream.cancel();
		}
	}
}
