package fragments

/** The base of the app's plain (presenter-less) fragments; the same class as [fragment.BaseFragment]. */
typealias BaseFragment = fragment.BaseFragment
