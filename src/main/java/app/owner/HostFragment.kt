package app.owner

/**
 * The androidx Fragment that hosts a dialog option or a bridge, under the name its callers import.
 */
typealias HostFragment = androidx.fragment.app.Fragment
