/*
 * Runs one of two deferred callbacks, picked by kind. Kind 0 casts the owner to CalvaFenFragment
 * and passes the payload string, with the fragment's WebView, to setSupported. Any other kind
 * casts the owner to ContactListFragment and treats the payload as the new item list for its
 * adapter. An owner or payload of the wrong class throws a ClassCastException.
 */
package app.calvafen

import app.fragment.BaseMvpFragment
import nb.features.beneficiaries.view.ContactListFragment
import nb.features.microwebapps.view.CalvaFenFragment

class WebAppCallbackRunnable(val owner: BaseMvpFragment<*, *>, val payload: Any, val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = owner as CalvaFenFragment
                val wvu = fragment.webViewUtil
                val web = fragment.webView
                val u = payload as String
                wvu.setSupported(web, u)
                return
            }
            else -> {
                val fragment = owner as ContactListFragment
                val adapter = fragment.adapter

                // If the adapter does not exist yet, the list is dropped rather than kept for
                // later.
                if (adapter != null) {
                    val lst = adapter.items
                    @Suppress("UNCHECKED_CAST")
                    val lst1 = payload as List<Any?>

                    // Only refresh the adapter when the contents actually changed
                    if (lst.toTypedArray().contentEquals(lst1.toTypedArray())) {
                        return
                    }
                    adapter.setItems(lst1)
                    adapter.notifyDataSetChanged()
                }

                return
            }
        }
    }
}
