/*
 * Loads by key through loadForVariant when the owner's variant is enabled, and through
 * loadStandard otherwise.
 */
package app.navigation5

class VariantLoadLambda(private val owner: SignDialogs) {
    suspend operator fun invoke(key: String) {
        val variant = owner.variant
        if (!variant.enabled) {
            owner.loadStandard(key)
        } else {
            owner.loadForVariant(key)
        }
    }
}
