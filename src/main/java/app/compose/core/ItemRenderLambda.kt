/*
 * Function object taking a composer and changed flags: it calls renderItem with its contentType
 * and id, or calls E on the composer.
 */
package app.compose.core

import androidx.compose.runtime.Composer

class ItemRenderLambda(
    val contentType: Int,
    val itemsProvider: ItemProvider,
    val id: Any?,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if (composer.o(changed and 1, (changed and 3) != 2)) {
            itemsProvider.renderItem(contentType, composer, id)
        } else {
            composer.E()
        }
    }
}
