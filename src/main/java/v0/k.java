/*
 * Declares three members over Interaction values: a suspending call taking an event, a boolean
 * call on an event, and an accessor returning a k0_2.
 */
package v0;

import j9.k0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.compose.foundation.interaction.Interaction;

public interface k {
    Object a(Interaction event, Continuation<? super Unit> continuation);

    boolean b(Interaction event);

    k0_2 c();
}
