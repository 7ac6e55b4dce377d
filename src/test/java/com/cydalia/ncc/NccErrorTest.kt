package com.cydalia.ncc

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An error view inflated from XML takes no fallback animation from its other attributes. */
@RunWith(RobolectricTestRunner::class)
class NccErrorTest {

    @Test
    fun errorLabelIsNotReadAsFallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.errorLabel, "@string/ncc_close").build()

        val error = NccError(activity, attrs)

        assertEquals("Close", error.errorLabel)
        assertEquals(0, error.animationFallbackResource)
    }
}
