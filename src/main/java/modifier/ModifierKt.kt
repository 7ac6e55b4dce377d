/*
 * Builds and expands composed modifiers. composed appends an Amount holding a factory.
 * materializeInternal folds over the chain, replacing each Amount with the modifier its factory
 * builds inside the current composer.
 */
package modifier

import androidx.compose.runtime.Composer
import app.base.ComposedFunctionRef

fun composed(
    modifier: Modifier,
    functionRef: ComposedFunctionRef,
    factory: Function3<Modifier, Composer, Int, Modifier>
): Modifier =
    modifier.then(Amount(functionRef, factory))

fun materializeInternal(composer: Composer, outerComposition: Modifier): Modifier {
    if (outerComposition.any(NotComposedFilter.instance)) {
        return outerComposition
    }
    // The group opened here must be closed by endReplaceableGroup below; recursive calls nest
    // their own groups inside it.
    composer.startReplaceableGroup(1219399079)
    val result = outerComposition.fold<Modifier>(
        Modifier
    ) { acc, element ->
        var next: Modifier = element
        if (element is Amount) {
            // Replace each composed element by the modifier its factory builds
            @Suppress("UNCHECKED_CAST")
            val factory = element.factory as Function3<Modifier, Composer, Int, Modifier>
            // Recursing expands any Amount that the factory's result itself contains.
            next = materializeInternal(composer, factory.invoke(Modifier, composer, 0))
        }
        acc.then(next)
    }
    composer.endReplaceableGroup()
    return result
}

fun materialize(
    composer: Composer,
    ambient: Modifier
): Modifier {
    composer.startReplaceGroup(439770924)
    val result = materializeInternal(composer, ambient)
    composer.endReplaceGroup()
    return result
}
