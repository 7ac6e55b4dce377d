/*
 * Bundles a callback and a value into one no-argument action that returns Unit. The kind chosen at
 * construction decides how invoke casts the callback and the value. Kinds 0, 1 and 2, and any kind
 * other than 3, pass one argument to a Function1. Kind 3 fills the cache of a ScopedInstance
 * instead. If the kind and the stored objects do not match, invoke throws ClassCastException.
 */
package app.compose2;

import app.ui6.Result2;

import notifications3.DismissType;

import app.reactive.ScopedLogEntry;

import app.di14.ScopedInstance;

import org.koin.core.scope.Scope;

import mellenix.enrolment2.CardInfoParcel;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    public final int kind;
    public final Object callback;
    public final Object value;

    public ActionCallback(int kind, Object callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Only the Success's inner value reaches the callback, not the Success itself.
                Result2.Success success = (app.ui6.Result2.Success) value;
                ((Function1) callback).invoke(success.getValue());
                return Unit.INSTANCE;
            case 1:
                ((Function1) callback).invoke((DismissType) value);
                return Unit.INSTANCE;
            case 2:
                // The state is read when invoke runs, so the callback gets the current value and
                // not the value held at construction.
                Object current = ((androidx.compose.runtime.MutableState) value).getValue();
                ((Function1) callback).invoke(current);
                return Unit.INSTANCE;
            case 3:
                ScopedInstance scopedInstance = (ScopedInstance) callback;
                HashMap scopedMap = scopedInstance.instances;
                ScopedLogEntry svm = (ScopedLogEntry) value;
                Scope scope = (Scope) svm.scope;
                // The cache is keyed by scope id. getValue(svm) runs only when nothing is stored
                // under that id and keepInstances is true, so a later call for the same scope
                // leaves the first stored value in place.
                Object key = scope != null ? scope.getId() : null;
                if (scopedMap.get(key) == null) {
                    if (scopedInstance.keepInstances) {
                        scopedInstance.instances.put(scope.getId(), scopedInstance.getValue(svm));
                    }
                }
                return Unit.INSTANCE;
            default:
                Function1<? super CardInfoParcel, Unit> callb = (Function1) callback;
                callb.invoke((CardInfoParcel) value);
                return Unit.INSTANCE;
        }
    }
}
