package records

/**
 * The tag of a platform widget, as [app.serialization2.TagSerializer] reads it by constant name
 * (case ignored). Only the fallback that the serializer names is known here: a tag no constant
 * matches reads as [WILDCARD].
 */
enum class SavingsRecord {
    WILDCARD,
}
