package app.tink.model

import com.google.gson.annotations.SerializedName
/** The body of a recategorisation request: one entry per target category. */
public data class CategorizationList(
    @SerializedName("categorizationList") val categorizations: List<TransactionCategorization>,
)
