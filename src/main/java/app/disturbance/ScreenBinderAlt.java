/*
 * Has the same fields and makes the same call as ScreenBinder. The captured card, subcategory,
 * click and dismiss callbacks and conditions flag go to OfferComposables.showSubCategoryOffer when
 * the object is invoked with a composer.
 */
package app.disturbance;

import app.display.Displayable;
import app.payments.accounts.ProductSubCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ScreenBinderAlt implements Function2 {
    public final Displayable card;
    public final int dismissKey;
    public final ProductSubCategory productSubCategory;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final boolean showConditions;

    /**
     * The parameter order is displayable, product, callbacks, showConditions, dismissKey. Keep it
     * aligned with ScreenBinder so the two stay interchangeable at call sites.
     */
    public ScreenBinderAlt(Displayable displayable, ProductSubCategory product, Function0 onClick, Function0 onDismiss, boolean showConditions, int dismissKey) {
        this.productSubCategory = product;
        this.card = displayable;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.showConditions = showConditions;
        this.dismissKey = dismissKey;
    }

    @Override
    public final Object invoke(Object showDisclaimer, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) showDisclaimer;
        ((Integer) changed).intValue();
        // dismissKey is used only to derive the flags; for example, 6 becomes 7.
        int scrollState = ComposeUtils.updateChangedFlags(this.dismissKey | 1);
        OfferComposables.showSubCategoryOffer(this.card, this.productSubCategory, this.onClick, this.onDismiss, this.showConditions, composer, scrollState);
        return Unit.INSTANCE;
    }
}
