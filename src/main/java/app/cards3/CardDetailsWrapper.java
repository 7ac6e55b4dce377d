/*
 * Composable content lambda that renders a product card from a captured title, subtitle and the
 * graphic resource of a CardInfo, and skips when told nothing changed.
 */
package app.cards3;

import app.card2.CardInfo;
import app.productcard2.ProductCardKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardDetailsWrapper implements Function2 {
    public final String title;
    public final String subtitle;
    public final CardInfo info;

    public CardDetailsWrapper(String str, String str2, CardInfo cardInfo) {
        this.title = str;
        this.subtitle = str2;
        this.info = cardInfo;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // info must be non-null, because its graphic resource is read on every pass that is
            // not skipped; a null info throws NullPointerException.
            ProductCardKt.renderProductCard(null, title, subtitle, info.getGraphicRes(), 1.4f, null, null, composer, 24576, 97);
        }
        return Unit.INSTANCE;
    }
}
