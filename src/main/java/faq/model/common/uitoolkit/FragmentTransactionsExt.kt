package faq.model.common.uitoolkit

import T2.a_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
/**
 * The transactions of [FragmentTransactions] as top-level functions, both on the fragment manager
 * (`manager.replaceFragmentAndCommit(fragment)`) and with the manager as first argument.
 */

val navigationContentFrameId: Int
    get() = FragmentTransactions.navigationContentFrameId

fun FragmentManager.replaceFragmentAndCommit(fragment: Fragment) =
    FragmentTransactions.replaceFragmentAndCommit(this, fragment)

@JvmName("replaceFragmentAndCommitOn")
fun replaceFragmentAndCommit(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)

fun FragmentManager.addFragmentAndCommit(fragment: Fragment) =
    FragmentTransactions.addFragmentAndCommit(this, fragment)

@JvmName("addFragmentAndCommitOn")
fun addFragmentAndCommit(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentTransactions.addFragmentAndCommit(fragmentManager, fragment)

/** Adds the first fragment of a freshly started activity and commits. */
fun FragmentManager.fragmentAndCommit(fragment: Fragment) =
    FragmentTransactions.addFragmentAndCommit(this, fragment)

/** The add transaction, unfinished; the caller commits it. */
fun FragmentManager.addFragment(fragment: Fragment): a_2 = FragmentTransactions.addFragment(this, fragment)

@JvmName("addFragmentOn")
fun addFragment(fragmentManager: FragmentManager, fragment: Fragment): a_2 =
    FragmentTransactions.addFragment(fragmentManager, fragment)

/** Replaces the navigation content with [fragment] (on the back stack) and commits, as its callers expect. */
fun FragmentManager.replaceFragment(fragment: Fragment): a_2 = FragmentTransactions.replaceFragment(this, fragment).also { it.i() }

fun FragmentManager.replaceFragmentWithBackStack(fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(this, fragment)

@JvmName("replaceFragmentWithBackStackOn")
fun replaceFragmentWithBackStack(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)

/** Shows the fragment in the content frame, on the back stack. */
fun FragmentManager.showFragment(fragment: Fragment) = FragmentTransactions.replaceFragmentAndCommit(this, fragment)

@JvmName("showFragmentOn")
fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)

/** Pushes the fragment onto the back stack, even when the manager's state is already saved. */
fun FragmentManager.pushFragment(fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(this, fragment)

@JvmName("pushFragmentOn")
fun pushFragment(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)

/** Replaces the navigation content with the fragment and commits, as [FragmentTransactions.replace]. */
fun FragmentManager.replace(fragment: Fragment) = FragmentTransactions.replace(this, fragment)

fun FragmentManager.clearBackStackAndReplace(fragment: Fragment) =
    FragmentTransactions.clearBackStackAndReplace(this, fragment)

@JvmName("clearBackStackAndReplaceOn")
fun clearBackStackAndReplace(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentTransactions.clearBackStackAndReplace(fragmentManager, fragment)

fun FragmentManager.replaceFragmentWithAnimation(frameId: Int, fragment: Fragment, enterAnimation: Int, exitAnimation: Int) =
    FragmentTransactions.replaceFragmentWithAnimation(this, frameId, fragment, enterAnimation, exitAnimation)

@JvmName("replaceFragmentWithAnimationOn")
fun replaceFragmentWithAnimation(
    fragmentManager: FragmentManager,
    frameId: Int,
    fragment: Fragment,
    enterAnimation: Int,
    exitAnimation: Int
) = FragmentTransactions.replaceFragmentWithAnimation(fragmentManager, frameId, fragment, enterAnimation, exitAnimation)

/** The fragment of the given class, found by its tag (the class name). */
fun <T : Fragment> FragmentManager.findFragment(fragmentClass: Class<T>): T? =
    FragmentTransactions.findFragment(this, fragmentClass)

@JvmName("findFragmentOn")
fun <T : Fragment> findFragment(manager: FragmentManager, fragmentClass: Class<T>): T? =
    FragmentTransactions.findFragment(manager, fragmentClass)

/** The same as [FragmentNavigator.navigateTo]. */
fun navigateTo(fragmentManager: FragmentManager, fragment: Fragment) = FragmentNavigator.navigateTo(fragmentManager, fragment)

/**
 * Shows [fragment] as a dialog over the current screen when it is a DialogFragment; any other
 * fragment is pushed onto the back stack like [pushFragment].
 */
fun showDialog(fragmentManager: FragmentManager, fragment: Fragment) {
    if (fragment is androidx.fragment.app.DialogFragment) {
        fragment.show(fragmentManager, fragment.javaClass.name)
    } else {
        FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)
    }
}
