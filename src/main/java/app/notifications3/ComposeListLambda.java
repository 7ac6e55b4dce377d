/*
 * A Compose content lambda that hands a stored target and Function1 to one of two composables
 * chosen by kind: an item sheet from ItemSheetKt or an invoice row from PelriVanComposables.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import app.loan.invoice.PelriVanV2;
import app.loans.details.PelriVanComposables;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * kind 0 needs target as an ArrayList for itemsSheet; any other kind needs a PelriVanV2 for
 * InvoiceItem.
 */
public final class ComposeListLambda implements Function2 {
    
    public final int kind;
    public final Function1 onClick;
    public final Object target;
    
    /**
     * i is ignored and i2 becomes kind. Target is cast only when invoked, so a wrong type fails at
     * composition time, not at construction.
     */
    public ComposeListLambda(Object obj, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.onClick = function1;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                final int sheetChanged = ComposeUtils.updateChangedFlags(1);
                ItemSheetKt.itemsSheet((ArrayList) this.target, this.onClick, composer, sheetChanged);
                return Unit.INSTANCE;
            default:
                // The invoice row passes 9 to ComposeUtils.updateChangedFlags, while the sheet branch passes 1.
                final int invoiceChanged = ComposeUtils.updateChangedFlags(9);
                PelriVanComposables.InvoiceItem((PelriVanV2) this.target, this.onClick, composer, invoiceChanged);
                return Unit.INSTANCE;
        }
    }
}
