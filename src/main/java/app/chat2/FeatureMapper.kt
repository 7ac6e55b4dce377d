package app.chat2

/**
 * Kind 0 (MessageRepositoryImpl.getToggledOffFeatures): the toggled-off features list, handed on
 * as an Iterable so that each feature is looked at on its own.
 */
class FeatureMapper(val kind: Int) : I8.g_2<Any?, Iterable<Any?>> {

    override fun apply_2(obj: Any?): Iterable<Any?> {
        return when (kind) {
            0 -> (obj as List<*>).toList()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
