package app.dispatch2

import android.graphics.Matrix
import app.cache.task.ClientProvider
import app.collection.GrowableLongList
import app.collection.LongList
import app.errors.Errors
import app.modules.ModuleDefinitionHolder
import app.payments.accounts.Product
import app.products.ProductEligibility
import app.analytics2.Labeled
import app.reactive.Mapper
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import app.selection.ProductSelection
import app.services.ServiceHolder
import app.support.ActionHandler
import app.util.ListUtils

/**
 * The kind picks the behaviour of accept only: 3 sets the biometric enrolment flag, any other kind
 * handles a product selection. apply and map ignore the kind.
 */
class DispatchHandler(
    val kind: Int,
    val value: Any?,
) : Mapper, ThrowingFunction, ThrowingConsumer {

    constructor(
        client: ClientProvider,
    ) : this(2, client)

    /**
     * Kind 4 holds a LongList copied from the given values.
     */
    constructor(longs: LongArray?) : this(4, toLongList(longs))

    override fun accept(o: Any?) {
        when (kind) {
            3 -> {
                val enabled = o as Boolean
                (value as ModuleDefinitionHolder).enrolment?.showBiometricEnrolment = enabled
            }

            else -> {
                // Any other kind expects a Product here and a ProductSelection as value, and a
                // wrong type throws ClassCastException.
                val product = o as Product
                val selection = value as ProductSelection
                // The product is stored before the check, which reads it back from the selection.
                selection.product = product
                if (ProductEligibility.isEligible(
                        selection.product,
                        selection.variant,
                    )
                ) {
                    // The subscription is kept in the selection's disposables. An ineligible
                    // product resets and dismisses the selection instead.
                    selection.disposables.add(
                        selection.productService.get().subscribe(
                            ActionHandler(12, selection),
                            ThrowingConsumerImpl(13, selection),
                        )
                    )
                } else {
                    selection.reset().dismiss()
                }
            }
        }
    }

    override fun apply(o: Any?): Any {
        val result = o as Boolean
        // A null route throws IllegalArgumentException. Otherwise the result pairs the route with
        // the flag.
        return ((value as ServiceHolder)
            .getRoute() ?: throw IllegalArgumentException("Required value was null.")) to result
    }

    override fun map(o: Any?): Any {
        val labeled = o as Labeled
        labeled.score

        val matrix = value as Matrix
        return RecognitionResults.TransactionHolder(
            labeled.text,
            labeled.bounds,
            labeled.items,
            labeled.tag,
            matrix,
        ).also { ListUtils.forEachItem(labeled.children, FrameHandler(0, matrix)) }
    }

    private companion object {
        // Copies the values into a new list; without values the list starts empty with room for 16.
        fun toLongList(longs: LongArray?): LongList {
            val list: LongList
            if (longs != null) {
                // The array is copied, so later changes to the caller's array do not reach the
                // list.
                val elements = longs.copyOf()
                list = GrowableLongList(elements.size)
                // Inserting at index size appends the values after any existing elements.
                val index = list.size
                if (index < 0) {
                    Errors.throwIndexOutOfBounds("")
                    throw NullPointerException()
                }
                val size = list.size
                if (index > size) {
                    Errors.throwIndexOutOfBounds("")
                    throw NullPointerException()
                }
                if (elements.isNotEmpty()) {
                    val newSize = size + elements.size
                    val content = list.content
                    if (content.size < newSize) {
                        // Capacity grows to at least 1.5 times its old size. For example, a
                        // capacity of 4 with 4 elements plus 3 new gives max(7, 6) = 7.
                        list.content = content.copyOf(Math.max(newSize, content.size * 3 / 2))
                    }
                    val grown = list.content
                    val currentSize = list.size
                    if (index != currentSize) {
                        // The tail is shifted right only when inserting before the end.
                        grown.copyInto(grown, elements.size + index, index, currentSize)
                    }
                    elements.copyInto(grown, index)
                    list.size += elements.size
                }
            } else {
                list = GrowableLongList(16)
            }
            return list
        }
    }
}
