package v0;

import j9.k0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implemented by l_2, which backs all three methods with one k0_2.
 */
public interface k {
    Object a(j_2 event, Continuation<? super Unit> continuation);

    boolean b(j_2 event);

    k0_2 c();
}
