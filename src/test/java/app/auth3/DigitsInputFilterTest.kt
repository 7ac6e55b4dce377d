package app.auth3

import android.text.SpannedString
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A field that takes digits only rejects whatever else is typed. */
@RunWith(RobolectricTestRunner::class)
class DigitsInputFilterTest {

    @Test
    fun fieldKeepsDigitsAndSpacesAndDropsOtherInput() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.filters = arrayOf(DigitsInputFilter())
        field.setText("12 34")
        field.append("5a")
        field.append("6")
        assertEquals("12 346", field.text.toString())
    }

    @Test
    fun deletionPasses() {
        val deleted = DigitsInputFilter().filter("", 0, 0, SpannedString("12"), 1, 2)
        assertEquals("", deleted.toString())
    }
}
