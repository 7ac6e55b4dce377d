/*
 * Compose lambda that draws MonthlyStatementsPdfList for a fixed list of PinkPdf items and a click
 * handler, or skips its group when recomposition can be skipped.
 */
package app.statements;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.loan.invoice.PinkPdf;


public final class ItemListContent implements Function2 {
    public final List<PinkPdf> items;
    public final Function1<PinkPdf, Unit> onItemClick;

    public ItemListContent(final List<PinkPdf> items, final Function1<? super PinkPdf, Unit> onItemClick) {
        this.items = items;
        // An unchecked cast narrows the wildcard type; the same function object is stored.
        this.onItemClick = (Function1<PinkPdf, Unit>) onItemClick;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // When the low two bits of the changed flags equal 2 and the composer allows skipping, the
        // body is skipped and the earlier output is kept.
        if ((((Number) o2).intValue() & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final List<PinkPdf> items = this.items;
            final Function1 onItemClick = this.onItemClick;
            // The list and click handler go unchanged to StatementContent, drawn on the themed
            // background: the rounded surface of MonthlyStatementsPdfList.
            MonthlyStatementsPdfListKt.MonthlyStatementsPdfList(items, onItemClick, composer, 0);
        }
        // Unit is returned in both branches.
        return Unit.INSTANCE;
    }
}
