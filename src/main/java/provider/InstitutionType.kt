package provider

/** How a Tink provider authenticates the user: in the app, by redirect, or on another device. */
enum class InstitutionType {
    EMBEDDED,
    REDIRECT,
    DECOUPLED,
}
