package app.tink.model

import app.validation.Validatable
import java.util.Objects
import json.annotations.SerializedName

public data class TinkTransactionCategories(
    @SerializedName("result") private var transactionCategories: List<Category>,
) : Validatable {

    public fun getTransactionCategories(): List<Category> {
        return transactionCategories
    }

    public override fun validate() {
        Objects.requireNonNull(transactionCategories)
        for (category in transactionCategories) {
            category.validate()
        }
    }

}
