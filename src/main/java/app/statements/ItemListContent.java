package app.statements;

import b1.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.loan.invoice.PinkPdf;

import compose.theme.AppColors;
import compose.theme.Dimens;

public final class ItemListContent implements Function2 {
    public final m_2<PinkPdf> items;
    public final Function1<PinkPdf, Unit> onItemClick;

    public ItemListContent(final m_2<PinkPdf> items, final Function1<? super PinkPdf, Unit> onItemClick) {
        this.items = items;
        this.onItemClick = (Function1<PinkPdf, Unit>) onItemClick;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Under Compose's changed flags, low bits of 2 plus permission to skip means nothing
        // changed, so drawing is skipped.
        if ((((Number) o2).intValue() & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final m_2 items = this.items;
            final Function1 onItemClick = this.onItemClick;
            // The list and click handler go unchanged to StatementContent, drawn on the themed
            // background.
            N0.P2_2.a(null, E0.f_2.a(Dimens.cornerRadius), AppColors.background(composer), 0L, 0.0f, Y0.c_2.b(78270383, (Function2)new StatementContent(items, onItemClick), composer), composer, 1572864, 57);
        }
        return Unit.INSTANCE;
    }
}
