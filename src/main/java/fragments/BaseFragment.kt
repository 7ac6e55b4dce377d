package fragments

/** The base of the app's plain (presenter-less) fragments; the same class as [fragment.BaseFragment]. */
typealias BaseFragment = fragment.BaseFragment

/** Any AndroidX fragment, as the callers here name it. */
typealias FragmentBase = androidx.fragment.app.Fragment

/** The fragment a home screen action navigates from. */
typealias NavigableFragment = androidx.fragment.app.Fragment
