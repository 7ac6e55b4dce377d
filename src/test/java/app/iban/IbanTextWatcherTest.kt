package app.iban

import android.view.ContextThemeWrapper
import com.cydalia.nb.R
import com.cydalia.ncc.NccInputField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An NCC input field with the IBAN watcher groups what is typed in fours. */
@RunWith(RobolectricTestRunner::class)
class IbanTextWatcherTest {

    private val field = NccInputField(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
        Robolectric.buildAttributeSet().build(),
    ).also { it.addTextWatcher(IbanTextWatcher(it)) }

    private fun type(text: String) = text.forEach { field.getInput().text!!.append(it) }

    @Test
    fun typedIbanIsGroupedAndUppercased() {
        type("no9386011117947")
        assertEquals("NO93\u00A08601\u00A01117\u00A0947", field.getTextString())
        assertEquals(field.getTextLength(), field.getSelectionEnd())
    }

    @Test
    fun deletingASeparatorAlsoDropsTheCharacterBeforeIt() {
        type("NO9386")
        field.getInput().text!!.delete(4, 5)
        assertEquals("NO98\u00A06", field.getTextString())
    }
}
