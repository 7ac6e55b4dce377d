package faq.model.common.uitoolkit

import androidx.fragment.app.FragmentManager
import T2.a_2
import androidx.fragment.app.Fragment
object FragmentTransactions {

  @JvmStatic
  fun addFragmentAndCommit(fragmentManager: FragmentManager, fragment: Fragment) {
    addFragment(fragmentManager, fragment).i()
  }

  fun replaceFragmentWithAnimation(
    mainFragmentManager: FragmentManager,
    frameId: Int,
    fragment: Fragment,
    enterAnimation: Int,
    exitAnimation: Int
  ) {
    // The tag is the fragment's class name, so two instances of one class share a tag.
    val tag = fragment::class.java.name
    val transaction = a_2(mainFragmentManager)
    transaction.d(tag)
    // custom animations
    transaction.b = enterAnimation
    // Only the first and last animation slots are set; the two between are zeroed.
    transaction.c = 0
    transaction.d = 0
    transaction.e = exitAnimation
    transaction.f(frameId, fragment, tag)
    transaction.i()
  }

  @JvmField
  val navigationContentFrameId: Int = R.id.navigation_content_frame

  /**
   * The tag is the class name, the same string findFragment passes to F. The transaction is
   * returned unfinished; addFragmentAndCommit finishes it with i().
   */
  @JvmStatic
  fun addFragment(fragmentManager: FragmentManager, fragment: Fragment): a_2 {
    val transaction = a_2(fragmentManager)
    transaction.e(
      navigationContentFrameId,
      fragment,
      fragment.javaClass.name,
      1
    )
    return transaction
  }

  /**
   * T is never checked against fragmentClass. The cast is unchecked, so a wrong T fails with
   * ClassCastException only where the result is used.
   */
  @JvmStatic
  fun <T : Fragment> findFragment(manager: FragmentManager, fragmentClass: Class<out Fragment>): T? {
    @Suppress("UNCHECKED_CAST")
    return manager.findFragmentByTag(fragmentClass.name) as T?
  }

  /**
   * Adds [fragment] to the navigation content frame under [tag], puts the step on the back stack
   * under the same name and commits.
   */
  @JvmStatic
  fun addFragmentWithTag(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
    val transaction = a_2(fragmentManager)
    transaction.e(navigationContentFrameId, fragment, tag, 1)
    transaction.d(tag)
    transaction.i()
  }

  /** Removes the fragment added under [tag], if there is one, and commits at once. */
  @JvmStatic
  fun removeFragment(manager: FragmentManager, tag: String?) {
    val fragment = manager.findFragmentByTag(tag) ?: return
    manager.beginTransaction().remove(fragment).commit()
  }

  fun replaceTagWithBackStack(
    manager: FragmentManager,
    fragment: Fragment,
    s: String
  ) {
    replaceFragmentWithTag(manager, fragment, s).j(true, true)
  }

  fun popAndReplaceWithBackStack(manager: FragmentManager, fragment: Fragment) {
    // skipped once the manager's state is saved
    if (manager.isStateSaved) {
      return
    }
    manager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val transaction = a_2(manager)
    transaction.f(navigationContentFrameId, fragment, fragment::class.java.name)
    transaction.j(true, true)
  }

  fun addFragmentIfNotStateSaved(manager: FragmentManager, fragment: Fragment) {
    // skipped once the manager's state is saved
    if (manager.isStateSaved) {
      return
    }
    // o and l run on their own transaction first. popAndReplaceWithBackStack then repeats the S()
    // check before building a second one.
    val transaction = a_2(manager)
    transaction.o(fragment)
    transaction.l()
    popAndReplaceWithBackStack(manager, fragment)
  }

  @JvmStatic
  fun clearBackStackAndReplace(manager: FragmentManager, fragment: Fragment) {
    manager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val transaction = a_2(manager)
    transaction.f(
      navigationContentFrameId,
      fragment,
      fragment::class.java.name
    )
    transaction.i()
  }

  fun replaceFragmentWithTag(
    mainFragmentManager: FragmentManager,
    fragment: Fragment,
    tag: String
  ): a_2 {
    // d gets the class name while f gets the caller's tag; the two differ unless tag equals that
    // name.
    val fragmentClassName: String = fragment::class.java.name
    val transaction = a_2(mainFragmentManager)
    transaction.d(fragmentClassName)
    transaction.f(navigationContentFrameId, fragment, tag)
    return transaction
  }

  @JvmStatic
  fun replaceFragment(
    mainFragmentManager: FragmentManager,
    fragment: Fragment
  ): a_2 {
    val fragmentClassName: String = fragment::class.java.name
    val transaction = a_2(mainFragmentManager)
    transaction.d(fragmentClassName)
    transaction.f(navigationContentFrameId, fragment, fragmentClassName)
    return transaction
  }

  /** Replaces the navigation content with [fragment] and commits, as replaceFragmentAndCommit. */
  @JvmStatic
  fun replace(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentAndCommit(fragmentManager, fragment)

  /** Adds [fragment] to the navigation content and commits, as addFragmentAndCommit. */
  @JvmStatic
  fun add(fragmentManager: FragmentManager, fragment: Fragment) = addFragmentAndCommit(fragmentManager, fragment)

  @JvmStatic
  fun replaceFragmentAndCommit(fragmentManager: FragmentManager, fragment: Fragment) {
    replaceFragment(fragmentManager, fragment).i()
  }

  /**
   * This builds the same transaction as replaceFragmentAndCommit; only the finishing call differs.
   */
  @JvmStatic
  fun replaceFragmentWithBackStack(fragmentManager: FragmentManager, fragment: Fragment) {
    replaceFragment(fragmentManager, fragment).j(true, true)
  }

  /** [replaceFragmentWithBackStack] with the caller's [tag] for the fragment, as replaceFragmentWithTag. */
  @JvmStatic
  fun replaceFragmentWithBackStack(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
    replaceFragmentWithTag(fragmentManager, fragment, tag).j(true, true)
  }

  /** Shows [fragment] in the navigation content, as the top-level showFragment. */
  @JvmStatic
  fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentAndCommit(fragmentManager, fragment)

  /** Opens [fragment] in the navigation content, as replaceFragmentAndCommit (the names its callers use). */
  @JvmStatic
  fun show(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentAndCommit(fragmentManager, fragment)

  @JvmStatic
  fun open(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentAndCommit(fragmentManager, fragment)

  @JvmStatic
  fun present(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentAndCommit(fragmentManager, fragment)

  /** The same as replaceFragmentWithBackStack. */
  @JvmStatic
  fun replaceWithBackStack(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentWithBackStack(fragmentManager, fragment)

  /** The same as findFragment: the fragment added under its class name as tag. */
  @JvmStatic
  fun <T : Fragment> findByClass(manager: FragmentManager, fragmentClass: Class<out Fragment>): T? = findFragment(manager, fragmentClass)

  /** Pushes [fragment] over the navigation content, so Back returns to the current one. */
  @JvmStatic
  fun pushFragment(fragmentManager: FragmentManager, fragment: Fragment) = replaceFragmentWithBackStack(fragmentManager, fragment)
}
