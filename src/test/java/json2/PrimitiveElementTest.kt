package json2

import org.junit.Assert.assertEquals
import org.junit.Test

/** Numbers that equals holds equal hash alike. */
class PrimitiveElementTest {

    @Test
    fun equalNumbersHashAlike() {
        val pairs = listOf(PrimitiveElement(1) to PrimitiveElement(1.0), PrimitiveElement(0.0) to PrimitiveElement(-0.0))
        for ((a, b) in pairs) {
            assertEquals(a, b)
            assertEquals(a.hashCode(), b.hashCode())
        }
    }
}
