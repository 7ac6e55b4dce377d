/*
 * Static helpers that read the transaction-type filter and the product category list back out of a
 * Bundle by fixed keys.
 */
package accounts.listeners;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import app.deposit.TransactionType;
import app.payments.accounts.ProductCategory;

public final class FilterArguments {

    public static Serializable getTransactionTypeFilter(Bundle bundle) {
        // This key matches the one TransactionTypeCheckListener uses for its fragment result
        // bundle.
        return bundle.getSerializable("extra_filter_transaction_type", TransactionType.class);
    }

    public static ArrayList getProductCategories(Bundle bundle) {
        return bundle.getParcelableArrayList("extra_product_categories", ProductCategory.class);
    }
}
