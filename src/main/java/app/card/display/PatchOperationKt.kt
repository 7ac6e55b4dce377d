/*
 * Chooses the patch operation, if any, needed to move a card layout property from its current
 * value to a new one.
 */
package app.card.display

import app.card2.CardLayoutModel
import nb.common.networking.rest.PatchOperation

fun patchOperationFor(newValue: Any?, currentValue: Any?, property: CardLayoutModel): PatchOperation? =
    when {
        // Equal values, including both being null, need no operation, so null is returned.
        currentValue == newValue -> null

        // A new null value removes the property at its path instead of replacing it.
        newValue == null -> PatchOperation(PatchOperation.Type.REMOVE, property.path(), null)

        else -> PatchOperation(PatchOperation.Type.REPLACE, property.path(), newValue)
    }
