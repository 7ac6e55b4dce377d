package M8;

import java.util.concurrent.CountDownLatch;

/**
 * RxJava's blocking first/last observers under their minified name: the caller waits on the latch
 * (await) until the source ends; a then holds the item, b the error. Kind 1 keeps the first item
 * and disposes the source at once; any other kind keeps the last item.
 */
public final class d_2<T> extends CountDownLatch implements F8.l_2<T>, G8.b_2 {

    public final int kind;
    public T a;
    public Throwable b;
    public G8.b_2 upstream;
    public volatile boolean cancelled;

    public d_2(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public void c(G8.b_2 d) {
        this.upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public void a(T item) {
        if (kind == 1) {
            if (a == null) {
                a = item;
                upstream.dispose();
                countDown();
            }
        } else {
            a = item;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (kind == 1) {
            if (a == null) {
                b = e;
            }
        } else {
            a = null;
            b = e;
        }
        countDown();
    }

    @Override
    public void b() {
        countDown();
    }

    @Override
    public void dispose() {
        cancelled = true;
        G8.b_2 d = this.upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public boolean d() {
        return cancelled;
    }
}
