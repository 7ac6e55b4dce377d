/*
 * Holds a source and two three-argument functions in final fields set only by the constructor; the
 * function in b receives an f_2 as its second argument and returns Unit.
 */
package q9;

import Kj.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class c_2<Q> {
    public final i9.b_2 a;
    public final Function3<Object, f_2<?>, Object, Unit> b;
    public final Function3<Object, Object, Object, Object> c;

    // The last argument is accepted but not kept.
    public c_2(i9.b_2 source, Function3 registration, Function3 processing, j_2 handler) {
        this.a = source;
        this.b = registration;
        this.c = processing;
    }
}
