/*
 * Compose lambda that renders PelriVanComposables.InvoicesList with a stored title, amount, item
 * list and per-item content. Its flags are derived from 1, whatever changed value is passed in.
 */
package app.loans.details;

import androidx.compose.runtime.Composer;
import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class PaymentItemsContent implements Function2 {
    public final String title;
    public final BigDecimal amount;
    public final List items;
    public final Function2 content;

    public PaymentItemsContent(String title, BigDecimal amount, List items, Function2 content, int changed) {
        this.title = title;
        this.amount = amount;
        this.items = items;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedValue).intValue();
        int updatedChanged = ComposeUtils.updateChangedFlags(1);
        // The arguments go to InvoicesList in the order they were stored: title, amount, items,
        // then content.
        PelriVanComposables.InvoicesList(title, amount, items, content, composer2, updatedChanged);
        return Unit.INSTANCE;
    }
}
