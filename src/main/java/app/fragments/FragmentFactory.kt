package app.fragments

/** The AndroidX fragment factory under the package its callers name. */
typealias FragmentFactory = androidx.fragment.app.FragmentFactory
