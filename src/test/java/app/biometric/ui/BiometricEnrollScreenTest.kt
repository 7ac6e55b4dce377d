package app.biometric.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import faq.model.common.uitoolkit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeNodes

/** The biometric enrolment screen presents its two promises, each title with its text, in order. */
@RunWith(RobolectricTestRunner::class)
class BiometricEnrollScreenTest {

    @Test
    fun bothPromosAreShownInOrder() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BiometricEnrollScreen() }
        val expected = listOf(
            R.string.Biometric_EnrollBodyPromo1Title, R.string.Biometric_EnrollBodyPromo1Text,
            R.string.Biometric_EnrollBodyPromo2Title, R.string.Biometric_EnrollBodyPromo2Text,
        ).map { activity.getString(it) }
        assertEquals(expected, ComposeNodes.texts(activity.window.decorView))
    }
}
