/*
 * Function0 that passes one stored Parcelable to a selection callback, cast by kind: kind 0 as a
 * TinkProduct, any other kind as AccessPermissions.
 */
package app.savings.ui2;

import android.os.Parcelable;

import app.model2.AccessPermissions;
import app.product2.TinkProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ParcelableAction implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final Parcelable item;

    public ParcelableAction(Function1 function1, Parcelable parcelable, int i) {
        this.kind = i;
        this.onSelect = function1;
        this.item = parcelable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 onSelect = this.onSelect;
        switch (this.kind) {
            case 0:
                // The cast happens before onSelect runs, so an item of the wrong type throws
                // ClassCastException and the callback is never called.
                TinkProduct product = (TinkProduct) this.item;
                onSelect.invoke(product);
                return Unit.INSTANCE;
            default:
                AccessPermissions accessPermissions = (AccessPermissions) this.item;
                onSelect.invoke(accessPermissions);
                return Unit.INSTANCE;
        }
    }
}
