/*
 * Opens a fragment as a menu action: in a FragmentActivity, it replaces the current fragment with
 * a new instance of the given class that carries the shared bundle as its arguments. The optional
 * callback runs first, and any other kind of context does nothing.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import faq.model.common.uitoolkit.FragmentTransactions
import v2.BundleBuilder

class FragmentLauncher(
  val fragmentClass: Class<out Fragment>,
  val preShowCallback: BeforeShowCallback? = null
) : ContextAction {

  /**
   * One bundle is reused, so entries put here before perform reach every fragment this launcher
   * creates.
   */
  val bundle: Bundle = BundleBuilder.create()

  override fun perform(context: Context) {
    if (context is FragmentActivity) {
      // Any failure while creating or showing the fragment is logged and otherwise ignored
      runCatching {
        preShowCallback?.onBeforeShow()
        val fragment = fragmentClass.newInstance().apply {
          arguments = bundle
        }
        val fragmentManager = context.supportFragmentManager

        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
      }.onFailure { e ->
        Log.w("FragmentLauncher", "Could not show ${fragmentClass.name}", e)
      }
    }
  }
}
