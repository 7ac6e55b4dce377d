/*
 * Pointer input handler whose body returns Unit at once without reading any event; the static
 * instance lets callers share one object instead of creating a new one per use.
 */
package app.ui.button;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyPointerInputHandler implements PointerInputEventHandler {
    public static final EmptyPointerInputHandler instance = new EmptyPointerInputHandler();

    @Override
    public final Object invoke(androidx.compose.ui.input.pointer.PointerInputScope inputScope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
