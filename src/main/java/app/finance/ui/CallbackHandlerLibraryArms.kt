// Parts of app.finance.ui.CallbackHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: Airship (y8/A8: the payloads-table observable, the else arm of apply; k8/b8:
// the tag-group editor, kind 11 with addIncludedTagGroup/addExcludedTagGroup/isValidTag) and Google Play services
// tasks (c6: onComplete releasing a CountDownLatch). No app code builds kind 11 or hands these over to a library.
package app.finance.ui

import app.consent.DispatchCallback
import app.logging3.ListPagingHelper
import java.util.concurrent.CountDownLatch

open class CallbackHandlerLibraryArms(val kind: Int, var target: Any?) : c6.e_2, y8.b_2 {

    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            // Kind 11 starts with an empty list that addIncludedTagGroup and addExcludedTagGroup
            // append to.
            11 -> target = ArrayList<k8.M_2>()
            else -> target = null
        }
    }

    /** The else arm of CallbackHandler.apply. */
    fun apply(t: Any?): Any? {
        when (kind) {
            else -> {
                val subscriber = t as y8.l_2
                val loader = target as A8.h_2
                val store = loader.a as A8.i_2
                val db = store.s
                val sel = loader.b as List<String>?
                val cursor = if (sel == null) {
                    // No type filter, so every row of the table is read.
                    db.e("payloads", null, null)
                } else {
                    db.e(
                        "payloads",
                        sel.toTypedArray(),
                        "type IN ( ${sel.map { "?" }.joinToString(", ")} )"
                    )
                }
                val entries = if (cursor != null) {
                    // use closes the cursor even if reading fails; a null cursor yields an empty
                    // set.
                    cursor.use { A8.m_2.f(it) }
                } else {
                    emptySet()
                }
                return bc.j_2(y8.j_2(DispatchCallback(9, entries)), y8.m_2(store.g.looper)).apply(
                    subscriber
                ) as y8.q_2
            }
        }
    }

    override fun onComplete(task: c6.j_2) {
        val latch = target as CountDownLatch
        // Releases a thread waiting on the latch whatever the task's outcome.
        latch.countDown()

    }

    fun addIncludedTagGroup(tagGroup: String, tags: Set<String>) {
        val group = tagGroup.trim()
        if (ListPagingHelper.isNullOrEmpty(group)) {
            // Only a message is logged; no mutation is added.
            b8.l_2.d("The tag group ID string cannot be null.")
        } else if (isValidTag(group)) {
            val normalizedTags = k8.N_2.b(tags)
            // An empty normalized tag set adds nothing.
            if (normalizedTags.isNotEmpty()) {
                val mutations = target as MutableList<k8.M_2>
                val includedTagGroupIdSet = HashMap<String, HashSet<String>>()
                includedTagGroupIdSet.put(group, HashSet(normalizedTags))
                // Each call appends its own single-group mutation; included groups go in the first
                // slot.
                mutations.add(k8.M_2(includedTagGroupIdSet, null, null))
                return
            }
        }

    }

    /**
     * Accepts every group; subclasses may override it to reject some.
     */
    open fun isValidTag(str: String): Boolean {
        return true
    }

    fun addExcludedTagGroup(tagGroup: String, tags: Set<String>) {
        val group = tagGroup.trim()
        if (ListPagingHelper.isNullOrEmpty(group)) {
            b8.l_2.d("The tag group ID string cannot be null.")
        } else if (isValidTag(group)) {
            val normalizedTags = k8.N_2.b(tags)
            if (normalizedTags.isNotEmpty()) {
                val mutations = target as MutableList<k8.M_2>
                val excludedTagGroupIdSet = HashMap<String, HashSet<String>>()
                excludedTagGroupIdSet.put(group, HashSet(normalizedTags))
                // Excluded groups go in the second slot.
                mutations.add(k8.M_2(null, excludedTagGroupIdSet, null))
                return
            }
        }

    }
}
