package app.owner

/**
 * The base of the app's plain fragments: an androidx Fragment that Java and Kotlin screens extend.
 */
open class BaseFragment : androidx.fragment.app.Fragment()
