package faq.model.common.uitoolkit

import T2.a_2
import androidx.fragment.app.Fragment
import T2.x_2

/**
 * The transactions of [FragmentTransactions] as top-level functions, both on the fragment manager
 * (`manager.replaceFragmentAndCommit(fragment)`) and with the manager as first argument.
 */

val navigationContentFrameId: Int
    get() = FragmentTransactions.navigationContentFrameId

fun x_2.replaceFragmentAndCommit(fragment: Fragment) =
    FragmentTransactions.replaceFragmentAndCommit(this, fragment)

@JvmName("replaceFragmentAndCommitOn")
fun replaceFragmentAndCommit(fragmentManager: x_2, fragment: Fragment) =
    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)

fun x_2.addFragmentAndCommit(fragment: Fragment) =
    FragmentTransactions.addFragmentAndCommit(this, fragment)

@JvmName("addFragmentAndCommitOn")
fun addFragmentAndCommit(fragmentManager: x_2, fragment: Fragment) =
    FragmentTransactions.addFragmentAndCommit(fragmentManager, fragment)

/** Adds the first fragment of a freshly started activity and commits. */
fun x_2.fragmentAndCommit(fragment: Fragment) =
    FragmentTransactions.addFragmentAndCommit(this, fragment)

/** The add transaction, unfinished; the caller commits it. */
fun x_2.addFragment(fragment: Fragment): a_2 = FragmentTransactions.addFragment(this, fragment)

@JvmName("addFragmentOn")
fun addFragment(fragmentManager: x_2, fragment: Fragment): a_2 =
    FragmentTransactions.addFragment(fragmentManager, fragment)

/** Replaces the navigation content with [fragment] (on the back stack) and commits, as its callers expect. */
fun x_2.replaceFragment(fragment: Fragment): a_2 = FragmentTransactions.replaceFragment(this, fragment).also { it.i() }

fun x_2.replaceFragmentWithBackStack(fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(this, fragment)

@JvmName("replaceFragmentWithBackStackOn")
fun replaceFragmentWithBackStack(fragmentManager: x_2, fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)

/** Shows the fragment in the content frame, on the back stack. */
fun x_2.showFragment(fragment: Fragment) = FragmentTransactions.replaceFragmentAndCommit(this, fragment)

@JvmName("showFragmentOn")
fun showFragment(fragmentManager: x_2, fragment: Fragment) =
    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)

/** Pushes the fragment onto the back stack, even when the manager's state is already saved. */
fun x_2.pushFragment(fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(this, fragment)

@JvmName("pushFragmentOn")
fun pushFragment(fragmentManager: x_2, fragment: Fragment) =
    FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)

/** Replaces the navigation content with the fragment and commits, as [FragmentTransactions.replace]. */
fun x_2.replace(fragment: Fragment) = FragmentTransactions.replace(this, fragment)

fun x_2.clearBackStackAndReplace(fragment: Fragment) =
    FragmentTransactions.clearBackStackAndReplace(this, fragment)

@JvmName("clearBackStackAndReplaceOn")
fun clearBackStackAndReplace(fragmentManager: x_2, fragment: Fragment) =
    FragmentTransactions.clearBackStackAndReplace(fragmentManager, fragment)

fun x_2.replaceFragmentWithAnimation(frameId: Int, fragment: Fragment, enterAnimation: Int, exitAnimation: Int) =
    FragmentTransactions.replaceFragmentWithAnimation(this, frameId, fragment, enterAnimation, exitAnimation)

@JvmName("replaceFragmentWithAnimationOn")
fun replaceFragmentWithAnimation(
    fragmentManager: x_2,
    frameId: Int,
    fragment: Fragment,
    enterAnimation: Int,
    exitAnimation: Int
) = FragmentTransactions.replaceFragmentWithAnimation(fragmentManager, frameId, fragment, enterAnimation, exitAnimation)

/** The fragment of the given class, found by its tag (the class name). */
fun <T : Fragment> x_2.findFragment(fragmentClass: Class<T>): T? =
    FragmentTransactions.findFragment(this, fragmentClass)

@JvmName("findFragmentOn")
fun <T : Fragment> findFragment(manager: x_2, fragmentClass: Class<T>): T? =
    FragmentTransactions.findFragment(manager, fragmentClass)

/** The same as [FragmentNavigator.navigateTo]. */
fun navigateTo(fragmentManager: x_2, fragment: Fragment) = FragmentNavigator.navigateTo(fragmentManager, fragment)

/**
 * Shows [fragment] as a dialog over the current screen when it is a DialogFragment; any other
 * fragment is pushed onto the back stack like [pushFragment].
 */
fun showDialog(fragmentManager: x_2, fragment: Fragment) {
    if (fragment is androidx.fragment.app.DialogFragment) {
        fragment.show(fragmentManager, fragment.javaClass.name)
    } else {
        FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)
    }
}
