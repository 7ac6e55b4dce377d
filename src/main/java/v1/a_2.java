/*
 * Every method has a default that reports zero. The long-returning ones return 0, and the
 * continuation-taking ones return a q_2 built from 0 without suspending. Implementers need
 * override only what they use.
 */
package v1;

import Z1.q_2;

import kotlin.coroutines.Continuation;

public interface a_2 {
    default long E0(long first, long second, int source) {
        return 0L;
    }

    default Object T(long first, long second,
                     Continuation<? super q_2> continuation) {
        return new q_2(0L);
    }

    default long l0(int source, long value) {
        return 0L;
    }

    default Object s1(long value, Continuation<? super q_2> continuation) {
        return new q_2(0L);
    }
}
