package app.owner

/**
 * The androidx Fragment, under the name its callers import.
 */
typealias Fragment = androidx.fragment.app.Fragment
