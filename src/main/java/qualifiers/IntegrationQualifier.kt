package qualifiers

/** The outside services whose definitions are registered under their own Koin qualifier. */
enum class IntegrationQualifier {
    TINK,
}
