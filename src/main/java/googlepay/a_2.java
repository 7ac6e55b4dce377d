/*
 * Abstract relay from an upstream Kr.c_2 subscription to a downstream Z8.a_2. It stores the
 * upstream once, presents itself downstream as a d_2, and forwards g and cancel straight upstream.
 * The d flag lets only the first terminal signal through. When upstream is itself a d_2, queue
 * calls go to it.
 */
package googlepay;

import Z8.d_2;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public abstract class a_2<T, R> implements Z8.a_2<T>, d_2<R> {
  public final Z8.a_2<? super R> a;
  public boolean d;
  public Kr.c_2 b;
  public d_2<T> c;
  public int e;

  public a_2(Z8.a_2<? super R> a) {
    this.a = a;
  }

  @Override
  public final void e(Kr.c_2 subscription) {
    if (SubscriptionHelper.validate(this.b, subscription)) {
      this.b = subscription;

      if (subscription instanceof d_2<?>) {
        //noinspection unchecked
        this.c = (d_2<T>) subscription;
      }

      // b and c are set before downstream sees this object, because downstream may call g or i
      // from inside e.
      this.a.e(this);
    }
  }

  @Override
  public final void onError(Throwable t) {
    // A second error is not sent downstream; it goes to RxJavaPlugins.onError instead.
    if (d) {
      RxJavaPlugins.onError(t);
    } else {
      d = true;
      a.onError(t);
    }
  }

  @Override
  public final void b() {
    if (!d) {
      d = true;
      a.b();
    }
  }

  @Override
  public final void g(long n) {
    b.g(n);
  }

  @Override
  public final void cancel() {
    b.cancel();
  }

  @Override
  public final boolean j(R element) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public int i(int mode) {
    d_2<T> qs = c;
    // For example, mode 3 has bit 4 clear and goes to upstream, whose non-zero reply is kept in e.
    // Mode 7 has the bit set, so the result is 0, as it is when upstream is not a d_2.
    if (qs != null && (mode & 4) == 0) {
      int m = qs.i(mode);
      if (m != 0) {
        e = m;
      }
      return m;
    }
    return 0;
  }

  @Override
  public final boolean isEmpty() {
    // Requires c to be set, which happens only when the upstream subscription is a d_2.
    return c.isEmpty();
  }

  @Override
  public final void clear() {
    c.clear();
  }
}
