/*
 * Validates a category list by rejecting a null list and then validating each Category in order;
 * an empty list passes.
 */
package app.tink.model

import app.validation.Validatable
import java.util.Objects
import com.google.gson.annotations.SerializedName
public data class TinkTransactionCategories(
    @SerializedName("result") var transactionCategories: List<Category>,
) : Validatable {

    public override fun validate() {
        Objects.requireNonNull(transactionCategories)
        for (category in transactionCategories) {
            category.validate()
        }
    }

}
