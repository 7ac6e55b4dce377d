package variants

/** The variant checks, under the name some callers use. */
typealias VariantUtils = VariantChecks
