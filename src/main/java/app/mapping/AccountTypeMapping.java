/*
 * Maps the three ProductCategory constants ACCOUNT, CARD and LOAN to the ProductType constants of
 * the same names, in a map built once when the class loads; any other category looks up as null.
 */
package app.mapping;

import java.util.Map;

import app.payments.accounts.ProductCategory;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import nickname.ProductType;

public final class AccountTypeMapping {
    public static final Map<ProductCategory, ProductType> accountMapping = MapsKt.mapOf(
        TuplesKt.to(ProductCategory.ACCOUNT, ProductType.ACCOUNT),
        TuplesKt.to(ProductCategory.CARD, ProductType.CARD),
        TuplesKt.to(ProductCategory.LOAN, ProductType.LOAN)
    );
}
