/*
 * Caches one composable lambda per key so that repeated calls return the same content. contentFor
 * reuses an Entry while its fields match and otherwise stores a new one. Each Entry's lambda reads
 * the item provider when it renders, looks the index up again by id when the stored one is stale,
 * and renders through WelleZaViewModel.renderContent.
 */
package app.compose.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class SaveableContentCache(
    val saveableStateHolder: a1.c_2,
    val itemsProvider: MultiSourceSupplier,
) {
    /**
     * Entries are stored under contentFor's key argument, and getKeyFor looks ids up in the same
     * entries.
     */
    val entriesById: l0.N_2<Any?, Entry> = l0.a0_2.b()

    /**
     * Returns the cached content for [key] while its index and [id] still match,
     * otherwise stores a new entry and returns its content.
     */
    @Suppress("UNCHECKED_CAST")
    fun contentFor(
        contentType: Int,
        key: Any?,
        id: Any?,
    ): Function2<Composer, Int, Unit> {
        val entries = entriesById
        val cached = entries.d(key)
        // Both fields must match. For example, an entry stored with contentType 3 is replaced when
        // 4 is requested for the same key.
        if (cached != null && cached.contentType == contentType && cached.key == id) {
            val content = cached.content
            if (content == null) {
                // Content is built once and kept on the entry, so later calls return the same
                // instance.
                val newContent = composableLambdaInstance(1403994769, true, entryContent(cached))
                cached.content = newContent
                return newContent as Function2<Composer, Int, Unit>
            }
            return content as Function2<Composer, Int, Unit>
        }
        // Arguments are passed as (contentType, key, id), so the entry's id field holds key and
        // its key field holds id.
        val newEntry = Entry(contentType, key, id)
        entries.l(key, newEntry)
        val content = newEntry.content
        if (content == null) {
            val newContent = composableLambdaInstance(1403994769, true, entryContent(newEntry))
            newEntry.content = newContent
            return newContent as Function2<Composer, Int, Unit>
        }
        return content as Function2<Composer, Int, Unit>
    }

    /**
     * When no entry is found, it falls back to contentAt at the id's index; a null id or an
     * indexOf of -1 yields null.
     */
    fun getKeyFor(id: Any?): Any? {
        if (id != null) {
            val entry = entriesById.d(id)
            if (entry != null) {
                return entry.key
            }
            val itemsProvider = itemsProvider()
            val index = itemsProvider.indexOf(id)
            if (index != -1) {
                return itemsProvider.contentAt(index)
            }
        }
        return null
    }

    private fun entryContent(entry: Entry): (Composer, Int) -> Unit = { composer, changed ->
        if (composer.o(changed and 1, (changed and 3) != 2)) {
            val itemsProvider = itemsProvider()
            var index = entry.contentType
            val entryId = entry.id

            // The item may have moved; look its index up again by id.
            if (index >= itemsProvider.count() || itemsProvider.keyAt(index) != entryId) {
                // For example, a stored index of 5 with 5 items triggers this lookup, and a found
                // index is written back to contentType.
                index = itemsProvider.indexOf(entryId)

                if (index != -1) {
                    entry.contentType = index
                }
            }

            // An index of -1 means the id was not found, so nothing is rendered, but the effect
            // below is still passed on.
            if (index != -1) {
                composer.M(-660404355)
                WelleZaViewModel.renderContent(itemsProvider, saveableStateHolder, index, entry.id, composer, 0)
                composer.G()
            } else {
                composer.M(-660169871)
                composer.G()
            }

            val entryChanged = composer.y(entry)
            var effect = composer.w()
            if (entryChanged || effect === Composer.a_2.a) {
                effect = { _: Q0.J_2 -> AnswerType(0, entry) }
                composer.p(effect)
            }
            @Suppress("UNCHECKED_CAST")
            Q0.M_2.b(entryId, effect as (Q0.J_2) -> AnswerType, composer)
        } else {
            composer.E()
        }
    }

    /**
     * contentType is a var because entryContent overwrites it with the item's latest index.
     */
    inner class Entry(var contentType: Int, val id: Any?, val key: Any?) {
        var content: ComposableLambda? = null
    }
}
