package parse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Numbers in data are parsed where they stand, with the position where parsing stopped. */
class ParsedFloatTest {

    @Test
    fun parsesSignFractionAndExponentAndStopsAtTheFirstOtherCharacter() {
        val parser = ParsedFloat()
        assertEquals(1250f, parser.parseFloat("12.5e2,3", 0, 8), 0f)
        assertEquals(6, parser.position)
        assertEquals(-0.05f, parser.parseFloat("-0.05", 0, 5), 1e-6f)
        assertEquals(1200f, parser.parseFloat("x1200", 1, 5), 0f)
        // The smallest float, printed in full.
        assertEquals(1.4e-45f, parser.parseFloat("1.40129846432481E-45", 0, 20), 0f)
    }

    @Test
    fun malformedInputGivesNaN() {
        val parser = ParsedFloat()
        assertTrue(parser.parseFloat("abc", 0, 3).isNaN())
        assertTrue(parser.parseFloat("1e", 0, 2).isNaN())
        assertTrue(parser.parseFloat("", 0, 0).isNaN())
        assertTrue(parser.parseFloat("-5.", 0, 3).isNaN())
        assertTrue(parser.parseFloat("1e4294967297", 0, 12).isNaN())
    }
}
