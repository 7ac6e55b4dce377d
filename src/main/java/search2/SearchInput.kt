package search2

import i7.b_2

/**
 * Each field is annotated with b_2 and a snake_case name, such as "entrance_id".
 */
data class SearchInput(
    @b_2("text")
    val text: String,
    @b_2("entrance_id")
    val entranceId: String,
    @b_2("types")
    val types: List<String>,
)
