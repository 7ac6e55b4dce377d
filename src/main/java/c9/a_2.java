package c9;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * RxJava's Schedulers under its minified name: a is the computation scheduler (timers, delays),
 * b the io scheduler (blocking work such as network and disk).
 */
public final class a_2 {

    public static final Scheduler a = Schedulers.computation();

    public static final Scheduler b = Schedulers.io();

    private a_2() {
    }
}
