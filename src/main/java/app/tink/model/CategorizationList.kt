package app.tink.model

import json.annotations.SerializedName

/** The body of a recategorisation request: one entry per target category. */
public data class CategorizationList(
    @SerializedName("categorizationList") val categorizations: List<TransactionCategorization>,
)
