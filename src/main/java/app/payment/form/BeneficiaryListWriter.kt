/*
 * Depending on the constructor, either forwards bank lists to a PaymentFormPresenter2 or appends
 * values to a v_2 text buffer whose write position is b. The target is stored untyped and cast on
 * every call. So accept works only with the presenter constructor, and every write method only
 * with the v_2 one.
 */
package app.payment.form

import app.loan.invoice.Bank
import func.throwing.ThrowingConsumer
import app.serialization5.K_2
import app.serialization5.v_2

open class BeneficiaryListWriter private constructor(
    val target: Any,
    var enabled: Boolean
) : ThrowingConsumer<List<Bank>> {
    /**
     * The enabled value given here is passed to buildItems on each accept, until clearFlag sets it
     * to false.
     */
    constructor(owner: PaymentFormPresenter2, enabled: Boolean) : this(owner as Any, enabled)

    constructor(writer: v_2) : this(writer as Any, true)

    fun clearFlag() {
        enabled = false
    }

    override fun accept(beneficiaries: List<Bank>) {
        (target as PaymentFormPresenter2).buildItems(beneficiaries, enabled)
    }

    fun onEnd() {}

    fun onStart() {}

    /**
     * Byte, Int and Short are widened to Long and go through d, just as writeLong does.
     */
    fun writeByte(b: Byte) {
        (target as v_2).d(b.toLong())
    }

    /**
     * Calls a with position b and a count of one, then stores the char at b and advances b.
     */
    fun writeChar(c: Char) {
        val writer = target as v_2
        writer.a(writer.b, 1)
        writer.a[writer.b++] = c
    }

    fun writeInt(i: Int) {
        (target as v_2).d(i.toLong())
    }

    fun writeLong(l: Long) {
        (target as v_2).d(l)
    }

    fun writeString(v: String) {
        (target as v_2).c(v)
    }

    fun writeShort(s: Short) {
        (target as v_2).d(s.toLong())
    }

    // Writes the text in quotes; once a character needing an escape is met,
    // the rest is copied one character at a time with its escape sequence.
    fun writeJsonString(value: String) {
        val writer = target as v_2
        // Called with the opening position and the string length plus two, which covers both quote
        // marks.
        writer.a(writer.b, value.length + 2)
        val array = writer.a
        val quotePosition = writer.b
        val start = quotePosition + 1
        array[quotePosition] = '"'
        val length = value.length
        // The whole value is copied after the opening quote first. The scan below then looks for
        // any char whose K_2.b marker is nonzero.
        value.toCharArray(array, start, 0, length)
        val end = length + start
        for (index in start until end) {
            val c = array[index]
            val markers = K_2.b
            if (c.code < markers.size && markers[c.code].toInt() != 0) {
                var position = index
                // Restarts at the first flagged char and overwrites from there. Marker 0, or a
                // code past the table, copies the char. Marker 1 writes the string K_2.a holds for
                // it. Any other marker writes a backslash and then the marker as a char.
                for (charIndex in index - start until value.length) {
                    writer.a(position, 2)
                    val ch = value[charIndex]
                    val escapeMarkers = K_2.b
                    if (ch.code < escapeMarkers.size) {
                        val marker = escapeMarkers[ch.code]
                        if (marker.toInt() != 0) {
                            if (marker.toInt() == 1) {
                                val escaped = K_2.a[ch.code]!!
                                writer.a(position, escaped.length)
                                escaped.toCharArray(writer.a, position, 0, escaped.length)
                                position += escaped.length
                                writer.b = position
                                continue
                            }
                            val buffer = writer.a
                            buffer[position] = '\\'
                            buffer[position + 1] = marker.toInt().toChar()
                            position += 2
                            writer.b = position
                            continue
                        }
                        writer.a[position++] = ch
                    } else {
                        writer.a[position++] = ch
                    }
                }
                writer.a(position, 1)
                writer.a[position] = '"'
                writer.b = position + 1
                return
            }
        }
        // No char was flagged: "ab" written at b = 0 leaves a quote, a, b and a quote in the
        // buffer, and b becomes 4.
        array[end] = '"'
        writer.b = end + 1
    }
}
