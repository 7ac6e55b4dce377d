package com.cydalia.ncc

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An NCC input field shows the error its error logic resolves as the user types, and clears it when the text is valid. */
@RunWith(RobolectricTestRunner::class)
class NccInputFieldTest {

    @Test
    fun errorFollowsTheErrorLogic() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val field = NccInputField(activity, Robolectric.buildAttributeSet().build())
        field.setErrorLogicCallback(object : NccInputField.ErrorLogic {
            override fun resolve(inputField: NccInputField) =
                if (inputField.getTextLength() < 4) NccInputField.Status("Too short", true) else NccInputField.Status.NONE
        })

        field.setText("12")
        assertEquals("Too short", field.getErrorMessage().toString())

        field.setText("1234")
        assertTrue(field.getErrorMessage().isNullOrEmpty())
    }
}
