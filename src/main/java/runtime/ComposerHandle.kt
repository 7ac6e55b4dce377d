package runtime

/** The Compose runtime's Composer under the name the callers use. */
typealias ComposerHandle = androidx.compose.runtime.Composer
