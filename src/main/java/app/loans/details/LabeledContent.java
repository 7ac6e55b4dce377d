/*
 * Compose lambda that renders LoanInvoicesKt.InvoiceRow with the stored int and label. Its flags
 * are derived from 1 rather than from the incoming changed value.
 */
package app.loans.details;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class LabeledContent implements Function2 {
    public final int changed;
    public final String label;
    
    public LabeledContent(String label, int changed, int i) {
        this.changed = changed;
        this.label = label;
    }
    
    @Override
    public final Object invoke(Object composer, Object changedValue) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedValue).intValue();
        int updatedChanged = ComposeUtils.updateChangedFlags(1);
        // InvoiceRow takes the int first and the label second.
        LoanInvoicesKt.InvoiceRow(this.changed, this.label, composer2, updatedChanged);
        return Unit.INSTANCE;
    }
}
