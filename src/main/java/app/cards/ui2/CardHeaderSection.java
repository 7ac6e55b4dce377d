/*
 * Compose function object for a bank details header: invoke casts its first argument to a Composer
 * and passes the stored title, sub-category, subtitle and icon flag straight to
 * BankDetailsView.BankDetails.
 */
package app.cards.ui2;

import app.payments.accounts.ProductSubCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Implements Function2 over a Composer and an integer change mask, the two arguments invoke casts
 * before drawing.
 */
public final class CardHeaderSection implements Function2 {
    public final String title;
    public final ProductSubCategory subCategory;
    public final String subtitle;
    public final boolean showIcon;

    /**
     * The changed argument is not stored; invoke always passes ComposeUtils.updateChangedFlags(1).
     */
    public CardHeaderSection(String title, ProductSubCategory subCategory, String subtitle, boolean showIcon, int changed) {
        this.title = title;
        this.subCategory = subCategory;
        this.subtitle = subtitle;
        this.showIcon = showIcon;
    }

    @Override
    public final Object invoke(Object s, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        ((Number) changed).intValue();
        BankDetailsView.BankDetails(title, subCategory, subtitle, showIcon, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

}
