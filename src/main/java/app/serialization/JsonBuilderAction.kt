package app.serialization

import kotlinx.serialization.json.JsonBuilder

/**
 * A setup step for the app's kotlinx-serialization Json format, run on the [JsonBuilder] that
 * `Json(from) { ... }` hands it; [kind] selects the setup.
 *
 * Kind 0 is the format the app reads the bank's responses with (CoreDependencyDefinitions kind 2,
 * the same settings as AppInitializers index 0): fields its models don't declare are skipped,
 * absent optional fields are not written as nulls, and a value a property can't take (an unknown
 * enum constant, a null for a non-null property) gives the property's default.
 */
class JsonBuilderAction(val kind: Int) : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        when (kind) {
            0 -> {
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
                builder.coerceInputValues = true
            }
            else -> throw IllegalArgumentException("No Json setup $kind")
        }
    }
}
