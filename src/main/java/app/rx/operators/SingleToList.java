/*
 * Does the same collection as FlowableToList but delivers the list as a single result. m creates
 * an ArrayList and subscribes a ToListSingleObserver to the source. That observer requests
 * everything, adds each item, and on completion calls onSuccess with the list. b() instead returns
 * a FlowableToList over the same source and supplier. Both terminal paths and dispose mark
 * upstream as CANCELLED, which is what d() reports.
 */
package app.rx.operators;

import com.google.android.gms.internal.measurement.a3_2;

import java.util.ArrayList;
import java.util.Collection;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class SingleToList<T, U extends Collection<? super T>> extends F8.n_2<U> implements L8.a_2<U> {
	public final FlowableOperator source;
	public final W8.b_2 collectionSupplier;

	public SingleToList(FlowableOperator source) {
		super();

		this.collectionSupplier = W8.b_2.INSTANCE;
		this.source = source;
	}

	@Override
	public final F8.d_2<U> b() {
		return new FlowableToList<>(this.source, this.collectionSupplier);
	}

	@Override
	public final void m(F8.o_2<? super U> observer) {
		ArrayList collection;
		try {
			this.collectionSupplier.getClass();
			collection = new ArrayList<>();
			W8.e_2.a_2 marker = W8.e_2.a;
		} catch(Throwable ex) {
			a3_2.k(ex);
			// On failure the observer gets J8.b_2.INSTANCE through c and only then the error, so
			// it still sees a c call first, as on the normal path.
			observer.c(J8.b_2.INSTANCE);
			observer.onError(ex);
			return;
		}

		ToListSingleObserver consumer = new ToListSingleObserver(observer, collection);
		this.source.g(consumer);
	}

	public static final class ToListSingleObserver<T, U extends Collection<? super T>> implements F8.e_2<T>, G8.b_2 {
		public final F8.o_2<? super U> downstream;
		public Kr.c_2 upstream;
		/**
		 * Not final because onError clears it; b() passes this same instance to onSuccess.
		 */
		public U collection;

		public ToListSingleObserver(F8.o_2<? super U> downstream, U collection) {
			this.downstream = downstream;
			this.collection = collection;
		}

		@Override
		public final void e(Kr.c_2 s) {
			if(SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				this.downstream.c(this);
				s.g(Long.MAX_VALUE);
			}
		}

		@Override
		public final void a(T item) {
			this.collection.add(item);
		}

		@Override
		public final void onError(Throwable throwable) {
			this.collection = null;
			// Marking upstream as CANCELLED on either terminal path is what makes d() return true
			// afterwards.
			this.upstream = V8.g_2.CANCELLED;
			this.downstream.onError(throwable);
		}

		@Override
		public final void b() {
			this.upstream = V8.g_2.CANCELLED;
			this.downstream.onSuccess(this.collection);
		}

		@Override
		public final boolean d() {
			// True after completion, error or dispose; false while the upstream subscription is
			// live.
			return this.upstream == V8.g_2.CANCELLED;
		}

		@Override
		public final void dispose() {
			this.upstream.cancel();
			this.upstream = V8.g_2.CANCELLED;
		}
	}
}
