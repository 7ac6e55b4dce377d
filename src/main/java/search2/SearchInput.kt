package search2

import com.google.gson.annotations.SerializedName
/**
 * Each field is annotated with SerializedName and a snake_case name, such as "entrance_id".
 */
data class SearchInput(
    @SerializedName("text")
    val text: String,
    @SerializedName("entrance_id")
    val entranceId: String,
    @SerializedName("types")
    val types: List<String>,
)
