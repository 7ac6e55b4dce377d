/*
 * Wraps a downstream Kr.b_2 and enforces Reactive Streams rules: one onSubscribe, positive
 * requests only, and item delivery never overlapping terminal delivery. The extended AtomicInteger
 * is a work counter: only the thread that moves it up from zero talks to downstream.
 */
package googlepay;

import F8.e_2;

import V8.g_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class c_2<T> extends AtomicInteger implements e_2<T>, Kr.c_2 {
  public final Kr.b_2<? super T> a;
  public final W8.c_2 b;

  public volatile boolean f;

  public final AtomicLong c;

  public final AtomicReference<Kr.c_2> d;
  public final AtomicBoolean e;

  public c_2(Kr.b_2<? super T> a) {
    this.a = a;
    this.b = new W8.c_2();
    this.c = new AtomicLong();
    this.d = new AtomicReference<>();
    this.e = new AtomicBoolean();
  }

  @Override
  public void e(Kr.c_2 s) {
    if (e.compareAndSet(false, true)) {
      a.e(this);
      g_2.d(d, c, s);
    } else {
      s.cancel();
      cancel();
      onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }
  }

  @Override
  public void a(T t) {
    // Example: the emitter moves the counter from 0 to 1. A concurrent b() sees 1 and only raises
    // it to 2. decrementAndGet then gives 1, so the emitter calls b.e(a). An item that arrives
    // while the counter is non-zero is not delivered.
    if (get() == 0 && compareAndSet(0, 1)) {
      a.a(t);
      if (decrementAndGet() != 0) {
        b.e(a);
      }
    }
  }

  @Override
  public void onError(Throwable t) {
    f = true;
    Kr.b_2<? super T> actual = this.a;
    W8.c_2 errors = this.b;
    if (errors.a(t)) {
      // Delivery happens only if errors.a(t) returns true and no other thread holds the counter.
      if (getAndIncrement() == 0) {
        errors.e(actual);
      }
    }
  }

  @Override
  public void b() {
    f = true;
    Kr.b_2<? super T> actual = this.a;
    W8.c_2 errors = this.b;
    if (getAndIncrement() == 0) {
      errors.e(actual);
    }
  }

  @Override
  public void g(long n) {
    if (n <= 0L) {
      cancel();
      onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
    } else {
      g_2.c(d, c, n);
    }
  }

  @Override
  public void cancel() {
    // Once f has been set by onError or b, cancel does nothing.
    if (!f) {
      g_2.a(d);
    }
  }
}
