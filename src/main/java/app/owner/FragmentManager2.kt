package app.owner

/**
 * The androidx FragmentManager, under the name its callers import.
 */
typealias FragmentManager2 = androidx.fragment.app.FragmentManager
