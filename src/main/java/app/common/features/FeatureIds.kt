package app.common.features

/** The tag ids of features; see toIds. */
object FeatureIds {
    fun toIds(features: Collection<Feature>): List<String> = features.toIds()
}
