package app.dispute.ui

import app.card2.Card
import io.reactivex.rxjava3.functions.Predicate

/**
 * Keeps the entries of a loaded stream that belong to [key]; [classId] tells what the stream
 * carries. 1: cards, kept when their (masked) card number ends with the digits [key], as a card
 * deep link names a card by its last digits.
 */
internal class CategoryMatchFilter(private val key: String, private val classId: Int) : Predicate<Any> {

    override fun test(t: Any): Boolean = when (classId) {
        // A key without digits matches no card.
        1 -> key.filter { it.isDigit() }.let { digits ->
            digits.isNotEmpty() && (t as Card).maskedNumber().filter { it.isDigit() }.endsWith(digits)
        }
        else -> throw IllegalArgumentException("Unknown class id $classId")
    }
}
